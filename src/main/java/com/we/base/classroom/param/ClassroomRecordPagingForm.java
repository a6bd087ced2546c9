/*
 * Paging form narrowed to the records of one class.
 */
package com.we.base.classroom.param;

import lombok.Data;

@Data
public class ClassroomRecordPagingForm extends PagingQueryForm {
	private Long classId;
}
