/*
 * Holds the text values that fill in an email: sender-side names, subject, template, app name, a
 * verification code with its timeout note, visitor and visit details, and three free text lines.
 */
package com.wellelia.irita.utility.dto;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * Only getters and setters are generated, with no equals or hashCode. Every field is a String
 * except isDefault, which starts as false, so an unset style reads as non-default rather than
 * null.
 */
@Getter
@Setter
public class EmailDto implements Serializable {
  /**
   * 创建者
   */
  private String administrator;
  /**
   * 操作者
   */
  private String receptionist;
  /**
   * 自定义主题
   */
  private String subject;
  /**
   * 模板
   */
  private String template;
  /**
   * 应用名称
   */
  private String appName;
  /**
   * 描述信息
   */
  private String describe;
  /**
   * 确认
   */
  private String confirm;
  /**
   * 验证码
   */
  private String code;
  /**
   * 超时信息
   */
  private String overtime;
  /**
   * 致谢信息
   */
  private String thanks;
  /**
   * 访客
   */
  private String visitor;
  /**
   * 目的
   */
  private String purpose;
  /**
   * 位置
   */
  private String location;
  /**
   * 详细地址
   */
  private String address;
  /**
   * 时间
   */
  private String time;
  /**
   * 说明
   */
  private String text1;
  /**
   * 说明
   */
  private String text2;
  /**
   * 说明
   */
  private String text3;
  /**
   * 是否为默认风格
   */
  private Boolean isDefault = false;
}
