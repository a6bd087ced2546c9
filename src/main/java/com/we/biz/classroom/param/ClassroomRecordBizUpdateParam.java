/*
 * Id of the classroom record to close.
 */
package com.we.biz.classroom.param;

import com.we.base.common.param.IdParam;

public class ClassroomRecordBizUpdateParam extends IdParam {
}
