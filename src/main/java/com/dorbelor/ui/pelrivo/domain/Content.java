package com.dorbelor.ui.pelrivo.domain;

/**
 * 通讯录中的一个联系人：分组字母、姓名、电话
 */
public class Content {
	private String letter;
	private String name;
	private String phone;

	public Content(String letter, String name, String phone) {
		this.letter = letter;
		this.name = name;
		this.phone = phone;
	}

	public String getLetter() {
		return letter;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
