/*
 * Values inserted as a new record's teacher, class, device type and name.
 */
package com.we.biz.classroom.param;

import lombok.Data;

@Data
public class ClassroomRecordBizAddParam {
	private Long teacherId;
	private Long classId;
	private Integer deviceType;
	private String name;
}
