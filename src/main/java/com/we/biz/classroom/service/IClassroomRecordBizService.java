/*
 * Declares the classroom record operations: opening, describing and closing a class, paging and
 * fetching records, and reports over a record's actions per day or per date range. Each method
 * returns a plain Object; ClassroomRecordBizServiceImpl returns a row map, a list of row maps, a
 * count or a boolean, and callers pass these on as they come.
 */
package com.we.biz.classroom.service;

import com.we.base.classroom.param.CalendarInfoQueryForm;
import com.we.base.classroom.param.ClassroomRecordBaseForm;
import com.we.base.classroom.param.ClassroomRecordDeviceTypeForm;
import com.we.base.classroom.param.ClassroomRecordIdPagingForm;
import com.we.base.classroom.param.ClassroomRecordPagingForm;
import com.we.base.classroom.param.ClassroomRecordStatisticsForm;
import com.we.base.classroom.param.PagingQueryForm;
import com.we.base.common.param.IdParam;
import com.we.base.praise.param.PraiseListParam;
import com.we.biz.classroom.param.ClassroomRecordBizAddParam;
import com.we.biz.classroom.param.ClassroomRecordBizJudgeParam;
import com.we.biz.classroom.param.ClassroomRecordBizUpdateParam;
import com.we.biz.classroom.param.ClassroomRecordInfoBizAddParam;
import com.we.biz.classroom.param.ClassroomWorkAnswerForm;
import com.we.biz.classroom.param.StudentActionForm;
import com.we.biz.classroom.param.StudentAnswerForm;
import com.we.biz.classroom.param.StudentObjectParam;
import com.we.biz.classroom.param.StudentStudyPannelParam;

/**
 * 课堂记录业务接口
 */
public interface IClassroomRecordBizService {

	/**
	 * Opens a class and returns the stored record row.
	 */
	Object takeClass(ClassroomRecordBizAddParam addParam);

	/**
	 * Closes an open class; an unknown or already closed id is rejected.
	 */
	Object classOver(ClassroomRecordBizUpdateParam updateParam);

	/**
	 * True when the teacher has no open class.
	 */
	Object judgeClassroom(ClassroomRecordBizJudgeParam judgeParam);

	Object addClassroomRecordInfo(ClassroomRecordInfoBizAddParam addParam);

	/**
	 * Pages a teacher's records of one device type, newest first.
	 */
	Object findClassroomRecord(PagingQueryForm form);

	/**
	 * The record with every one of its actions.
	 */
	Object findClassroomRecordInfo(Long recordId);

	Object pagingClassroomRecord(ClassroomRecordPagingForm form);

	Object listTeacherAction(IdParam idParam);

	/**
	 * studentId may be null to count every student.
	 */
	Object listStudentAction(IdParam idParam, Long studentId);

	Object queryActionDistribute(ClassroomRecordBaseForm form);

	Object queryStudentInteractionDistribute(ClassroomRecordBaseForm form);

	Object queryCorrectRank(ClassroomRecordBaseForm form);

	Object queryPraiseRank(ClassroomRecordBaseForm form);

	Object getSpecifyClassroomRecord(IdParam param);

	Object teacherStatisticsClassroomRecord(ClassroomRecordStatisticsForm form);

	Object studentStatisticsClassroomRecord(ClassroomRecordStatisticsForm form);

	Object statisticsSpecifyClassroomRecord(IdParam param);

	Object queryClassroomInteraction(PraiseListParam param);

	Object queryBoardWritingList(IdParam param);

	Object getCorrectRank(IdParam param);

	Object getPraiseRank(PraiseListParam param);

	Object queryAction(ClassroomRecordIdPagingForm param);

	Object analyzeStudentDetail(StudentObjectParam param);

	Object analyzeStudentInteractive(StudentObjectParam param);

	/**
	 * One row comparing the student's figure with the record's totals.
	 */
	Object analyzeStudentParticipationDegree(StudentObjectParam param);

	Object analyzeStudentInteractiveDegree(StudentObjectParam param);

	Object analyzeStudentReachDegree(StudentObjectParam param);

	Object queryQuestionAnswers(ClassroomWorkAnswerForm param);

	Object queryHandwrtingAnswers(IdParam param);

	Object queryStudentHandWriting(StudentActionForm param);

	Object queryStudentAnswerDetail(StudentAnswerForm param);

	Object queryDiscuss(StudentActionForm param);

	Object queryStudentActionHandWriting(StudentActionForm param);

	Object queryTeacherCalendarInfo(CalendarInfoQueryForm param);

	Object queryStudentCalendarInfo(CalendarInfoQueryForm param);

	Object getDeviceType(ClassroomRecordDeviceTypeForm form);

	/**
	 * Like findClassroomRecordInfo, narrowed to one student when given.
	 */
	Object getWorkClassroomDetail(StudentStudyPannelParam param);
}
