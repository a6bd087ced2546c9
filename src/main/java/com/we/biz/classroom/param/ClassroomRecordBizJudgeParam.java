/*
 * Teacher whose open classes are checked.
 */
package com.we.biz.classroom.param;

import lombok.Data;

@Data
public class ClassroomRecordBizJudgeParam {
	private Long teacherId;
}
