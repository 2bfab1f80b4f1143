/*
 * Exposes Activity's data as a serializable transfer object for the API, adding no fields of its
 * own.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.Activity;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Data
@ApiModel
@Slf4j
public class ActivityDto extends Activity implements Serializable {

}
