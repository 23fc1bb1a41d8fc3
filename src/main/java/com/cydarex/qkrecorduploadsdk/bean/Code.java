/*
 * Holds one result as a string code, an optional message and a payload of any type T, and no
 * setter checks its input. The constants give the Bundle key for a code, the success code and the
 * codes for a missing file, a failed network request and failed JSON parsing.
 */
package com.cydarex.qkrecorduploadsdk.bean;

/**
 * 结果Code，返回数据的基类
 */
public class Code<T> {

	/**
	 * 结果Code字段的Key值
	 */
	public static final String RESULT_CODE = "code";

	/**
	 * 返回成功
	 */
	public static final String RESULT_OK = "0";

	/**
	 * 没有找到指定的文件
	 */
	public static final String RESULT_NOT_FOUND_FILE = "RESULT_NOT_FOUND_FILE";

	/**
	 * 网络请求失败
	 */
	public static final String RESULT_NET_FAILED = "RESULT_NET_FAILED";

	/**
	 * 解析Json失败
	 */
	public static final String RESULT_PARSE_JSON_FAIL = "RESULT_PARSE_JSON_FAIL";

	/**
	 * 结果Code字段
	 */
	private String code;

	/**
	 * 其他描述字段
	 */
	private String msg;

	/**
	 * 具体数据
	 */
	private T value;

	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public T getValue() {
		return value;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setValue(T value) {
		this.value = value;
	}
}
