/*
 * Names the purposes of an SMS code, from register through mnemonic recovery, with a changeable
 * description.
 */
package com.wellelia.irita.utility.denum;

public enum SMSType {

	REGISTER("注册"),
	LOGIN("登录"),
	BINDING("绑定手机号"),
	FINDPWD("找回密码"),
	RETRIEVE_MY_MNEMONIC("取回助记词");

	private String dec;
	SMSType(String dec){
		this.dec=dec;
	}
	public String getDec() {
		return dec;
	}

	public void setDec(String dec) {
		this.dec = dec;
	}
}
