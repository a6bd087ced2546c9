/*
 * Teacher, device type and paging; pages count from 1 and default to ten rows.
 */
package com.we.base.classroom.param;

import lombok.Data;

@Data
public class PagingQueryForm {
	private Long teacherId;
	private Integer deviceType;
	private int pageNo = 1;
	private int pageSize = 10;
}
