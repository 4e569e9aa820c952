package com.vallalor.yoshang.bean;

/**
 * 数据返回实体
 *
 */
public class RespBean {
}
