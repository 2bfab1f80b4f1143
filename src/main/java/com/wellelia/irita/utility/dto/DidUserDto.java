/*
 * Extends the DidUser entity with extra view fields: follower count, bound email and mobile with
 * their ids, collect flag, verified payment methods, merchant number and third-party login token.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.DidUser;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class DidUserDto extends DidUser {
  //粉丝数
  private Integer number;
  // 绑定邮箱号
  private String bindEmail;
  // 绑定手机号
  private String bindMobile;
  // 绑定邮箱id
  private Long bindEmailId;
  // 绑定手机id
  private Long bindMobileId;
  @ApiModelProperty("是否收藏")
  private Boolean hasCollect;
  // 认证收款方式
  private List<PaymentLogDto> payment;
  //商户号
  private String thirdAccount;
  // 第三方授权登录
  private String accessToken;
}
