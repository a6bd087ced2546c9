/*
 * Record and work whose answers are summarised per question.
 */
package com.we.biz.classroom.param;

import lombok.Data;

@Data
public class ClassroomWorkAnswerForm {
	private Long recordId;
	private Long workId;
}
