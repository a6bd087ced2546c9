/*
 * Paging form narrowed to the actions of one classroom record by id.
 */
package com.we.base.classroom.param;

import lombok.Data;

@Data
public class ClassroomRecordIdPagingForm extends PagingQueryForm {
	private Long recordId;
}
