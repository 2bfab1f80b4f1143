/*
 * Serializable type with no fields or methods, so an instance carries no data.
 */
package com.wellelia.irita.entity;

import java.io.Serializable;

public class UserTaskDto implements Serializable {
}
