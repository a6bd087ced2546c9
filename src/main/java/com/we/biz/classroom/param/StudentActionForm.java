/*
 * Record and optional student, reused for discussion and handwriting lookups.
 */
package com.we.biz.classroom.param;

import com.we.base.praise.param.PraiseListParam;

public class StudentActionForm extends PraiseListParam {
}
