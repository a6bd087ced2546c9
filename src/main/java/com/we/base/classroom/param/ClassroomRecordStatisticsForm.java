/*
 * User id plus start and end day strings, bound in that order by range queries.
 */
package com.we.base.classroom.param;

import lombok.Data;

@Data
public class ClassroomRecordStatisticsForm {
	private Long userId;
	private String startDate;
	private String endDate;
}
