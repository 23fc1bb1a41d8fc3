/*
 * Records one transcoding job: input and output file paths plus width, height and bit rate. These
 * default to empty strings and zero, so no field starts as null.
 */
package com.cydarex.qkrecorduploadsdk.bean;

import com.cydarex.qkrecorduploadsdk.util.Logger2;

/**
 * 转码状态
 */
public class TranscodeStatus implements Cloneable {
	
	/**
	 * 输入文件路径
	 */
	private String inFilePath = "";
	
	/**
	 * 输出文件路径
	 */
	private String outFilePath = "";

	/**
	 * 宽
	 */
	private int width = 0;
	/**
	 * 高
	 */
	private int height = 0;
	/**
	 * 码率
	 */
	private int bitRate = 0;
	
	/**
	 * Makes a shallow copy in which the String fields are shared. Any exception is logged and null
	 * is returned, so callers should check the result.
	 */
	@Override
	public TranscodeStatus clone() {
		try {
			return (TranscodeStatus) super.clone();
		} catch (Exception e) {
			Logger2.error(e);
			return null;
		}
	}
	
	public int getBitRate() {
		return bitRate;
	}
	public int getHeight() {
		return height;
	}
	public String getInFilePath() {
		return inFilePath;
	}
	public String getOutFilePath() {
		return outFilePath;
	}
	public int getWidth() {
		return width;
	}
	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setInFilePath(String inFilePath) {
		this.inFilePath = inFilePath;
	}
	public void setOutFilePath(String outFilePath) {
		this.outFilePath = outFilePath;
	}
	public void setWidth(int width) {
		this.width = width;
	}
}
