/*
 * Adds one student to the record-and-work answer query.
 */
package com.we.biz.classroom.param;

import lombok.Data;

@Data
public class StudentAnswerForm extends ClassroomWorkAnswerForm {
	private Long studentId;
}
