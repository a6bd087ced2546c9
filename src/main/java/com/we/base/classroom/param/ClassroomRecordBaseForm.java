/*
 * One teacher and one day, the scope of the per-day summaries.
 */
package com.we.base.classroom.param;

import lombok.Data;

@Data
public class ClassroomRecordBaseForm {
	private Long teacherId;
	private String day;
}
