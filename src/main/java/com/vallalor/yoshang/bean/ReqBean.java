/*
 * Empty base type that the request beans in this package extend.
 */
package com.vallalor.yoshang.bean;

public class ReqBean {
}
