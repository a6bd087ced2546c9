/*
 * Name and content written onto an existing record by its id.
 */
package com.we.biz.classroom.param;

import lombok.Data;

@Data
public class ClassroomRecordInfoBizAddParam {
	private Long recordId;
	private String name;
	private String content;
}
