/*
 * Record id plus a student id; a null student keeps every student's rows.
 */
package com.we.base.praise.param;

import lombok.Data;

@Data
public class PraiseListParam {
	private Long recordId;
	private Long studentId;
}
