/*
 * Serves classroom records straight from SQL through JdbcTemplate: takeClass,
 * addClassroomRecordInfo and classOver write classroom_record, and the rest only read, mostly from
 * classroom_action, returning rows as maps keyed by column label. takeClass leaves end_time unset,
 * so judgeClassroom treats the teacher's class as open until classOver stamps it. Most readers
 * pair a fragment from the constants below with their arguments and hand both to a private helper
 * that completes the statement. Arguments bind to ? placeholders left to right through the
 * finished SQL text, so any edited fragment must keep its placeholders in step with the arguments
 * passed.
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

import java.util.Arrays;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;

/**
 * 课堂记录业务实现, 读写 classroom_record 与 classroom_action 两张表
 */
@Service
public class ClassroomRecordBizServiceImpl implements IClassroomRecordBizService {

	/**
	 * Answers are rows of type answer or handwriting; the fragment starts with the column name so
	 * statisticsSpecifyClassroomRecord can prefix it with a table alias.
	 */
	private static final String ANSWERS = "type in ('answer', 'handwriting')";

	private static final String HANDWRITING = "type = 'handwriting'";

	/** narrows to one student when the student id is given */
	private static final String STUDENT = " and user_id = coalesce(?, user_id)";

	/**
	 * Reduces start_time to its calendar date, so classes at any hour of one day share a key.
	 */
	private static final String CLASS_DAY = "cast(start_time as date)";

	/** the records of one teacher started on one day */
	private static final String DAY = "record_id in (select id from classroom_record where teacher_id = ? and " + CLASS_DAY + " = ?)";

	/**
	 * Adds two placeholders, start day then end day; between includes both ends, so start equal to
	 * end selects one day.
	 */
	private static final String RANGE = " and " + CLASS_DAY + " between ? and ?";

	private static final String PER_DAY = " group by class_day order by class_day";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public Object takeClass(ClassroomRecordBizAddParam addParam) {
		// Inserts only these four columns, filled from the param's matching properties such as
		// teacherId for teacher_id, and returns the generated id; start_time and end_time are left
		// to the table.
		Number id = new SimpleJdbcInsert(jdbcTemplate).withTableName("classroom_record")
				.usingColumns("teacher_id", "class_id", "device_type", "name").usingGeneratedKeyColumns("id")
				.executeAndReturnKey(new BeanPropertySqlParameterSource(addParam));
		// Reads the row back so columns the insert did not set come back as stored.
		return record(id.longValue());
	}

	@Override
	public Object classOver(ClassroomRecordBizUpdateParam updateParam) {
		// The end_time is null guard makes closing one-shot: a second call updates nothing.
		int updated = jdbcTemplate.update("update classroom_record set end_time = current_timestamp where id = ? and end_time is null",
				updateParam.getId());
		// Zero rows means the id is unknown or the class already ended; both cases get the same
		// message.
		if (updated == 0) {
			throw new IllegalArgumentException("课堂不存在或已下课");
		}
		return updated;
	}

	@Override
	public Object judgeClassroom(ClassroomRecordBizJudgeParam judgeParam) {
		// True when the teacher has no record whose end_time is null; the database evaluates
		// count(*) = 0 as a boolean.
		return jdbcTemplate.queryForObject("select count(*) = 0 from classroom_record where teacher_id = ? and end_time is null",
				Boolean.class, judgeParam.getTeacherId());
	}

	@Override
	public Object addClassroomRecordInfo(ClassroomRecordInfoBizAddParam addParam) {
		// The update count is ignored; an unknown id surfaces from record, whose queryForMap
		// throws when no row matches.
		jdbcTemplate.update("update classroom_record set name = ?, content = ? where id = ?", addParam.getName(),
				addParam.getContent(), addParam.getRecordId());
		return record(addParam.getRecordId());
	}

	@Override
	public Object findClassroomRecord(PagingQueryForm form) {
		// The id tiebreak keeps page order stable among records with the same start_time; page
		// adds limit and offset.
		return page("select * from classroom_record where teacher_id = ? and device_type = ? order by start_time desc, id desc",
				form, form.getTeacherId(), form.getDeviceType());
	}

	@Override
	public Object findClassroomRecordInfo(Long recordId) {
		return recordInfo(recordId, null);
	}

	@Override
	public Object pagingClassroomRecord(ClassroomRecordPagingForm form) {
		return page("select * from classroom_record where class_id = ? order by start_time desc, id desc", form,
				form.getClassId());
	}

	@Override
	public Object listTeacherAction(IdParam idParam) {
		return countBy("type", "role = 1 and record_id = ?", idParam.getId());
	}

	@Override
	public Object listStudentAction(IdParam idParam, Long studentId) {
		// With a null studentId every role 2 user is counted, otherwise at most one row comes
		// back.
		return countBy("user_id", "role = 2 and record_id = ?" + STUDENT, idParam.getId(), studentId);
	}

	@Override
	public Object queryActionDistribute(ClassroomRecordBaseForm form) {
		// DAY binds the teacher id and then the day, matching this argument order.
		return countBy("type", "role = 1 and " + DAY, form.getTeacherId(), form.getDay());
	}

	@Override
	public Object queryStudentInteractionDistribute(ClassroomRecordBaseForm form) {
		return countBy("user_id", "role = 2 and " + DAY, form.getTeacherId(), form.getDay());
	}

	@Override
	public Object queryCorrectRank(ClassroomRecordBaseForm form) {
		return correctRank(DAY, form.getTeacherId(), form.getDay());
	}

	@Override
	public Object queryPraiseRank(ClassroomRecordBaseForm form) {
		return countBy("user_id", "type = 'praise' and " + DAY, form.getTeacherId(), form.getDay());
	}

	@Override
	public Object getSpecifyClassroomRecord(IdParam param) {
		return record(param.getId());
	}

	@Override
	public Object teacherStatisticsClassroomRecord(ClassroomRecordStatisticsForm form) {
		// sum skips classes without end_time, whose minutes are null, so a day where none has
		// ended reports null minutes.
		return range("select " + CLASS_DAY + " class_day, count(*) class_count, sum(timestampdiff(minute, start_time, end_time))"
				+ " minutes from classroom_record where teacher_id = ?" + RANGE + PER_DAY, form);
	}

	@Override
	public Object studentStatisticsClassroomRecord(ClassroomRecordStatisticsForm form) {
		// The inner join keeps only records where the user has an action, so class_count counts
		// those classes and action_count their actions.
		return range("select " + CLASS_DAY + " class_day, count(distinct r.id) class_count, count(*) action_count from classroom_record r"
				+ " join classroom_action a on a.record_id = r.id where user_id = ?" + RANGE + PER_DAY, form);
	}

	@Override
	public Object statisticsSpecifyClassroomRecord(IdParam param) {
		// The left join keeps a record with no actions as one row with zero counts; minutes stays
		// null while end_time is null, and correct_rate averages only answer rows because the case
		// yields null otherwise, which avg skips. start_time and end_time are grouped because
		// minutes uses them outside an aggregate. An unknown id gives no row, so queryForMap
		// throws.
		return jdbcTemplate.queryForMap("select r.id, timestampdiff(minute, r.start_time, r.end_time) minutes,"
				+ " count(distinct case when a.role = 2 then a.user_id end) student_count, count(a.id) action_count,"
				+ " count(case when a.type = 'praise' then 1 end) praise_count,"
				+ " avg(case when a." + ANSWERS + " then a.right_flag end) correct_rate"
				+ " from classroom_record r left join classroom_action a on a.record_id = r.id where r.id = ?"
				+ " group by r.id, r.start_time, r.end_time", param.getId());
	}

	@Override
	public Object queryClassroomInteraction(PraiseListParam param) {
		return rows("record_id = ? and role = 2" + STUDENT, param.getRecordId(), param.getStudentId());
	}

	@Override
	public Object queryBoardWritingList(IdParam param) {
		return jdbcTemplate.queryForList("select question_id, count(*) answer_count, min(create_time) first_time from classroom_action"
				+ " where record_id = ? and " + HANDWRITING + " group by question_id order by first_time", param.getId());
	}

	@Override
	public Object getCorrectRank(IdParam param) {
		return correctRank("record_id = ?", param.getId());
	}

	@Override
	public Object getPraiseRank(PraiseListParam param) {
		return countBy("user_id", "type = 'praise' and record_id = ?", param.getRecordId());
	}

	@Override
	public Object queryAction(ClassroomRecordIdPagingForm param) {
		return page("select * from classroom_action where record_id = ? and role = 1 order by create_time, id", param,
				param.getRecordId());
	}

	@Override
	public Object analyzeStudentDetail(StudentObjectParam param) {
		return rows("record_id = ? and " + ANSWERS + STUDENT, param.getRecordId(), param.getStudentId());
	}

	@Override
	public Object analyzeStudentInteractive(StudentObjectParam param) {
		return countBy("type", "record_id = ?" + STUDENT, param.getRecordId(), param.getStudentId());
	}

	@Override
	public Object analyzeStudentParticipationDegree(StudentObjectParam param) {
		// answered counts distinct questions this student answered, total those answered by anyone
		// in the record; a student on 3 of 4 questions gives 3 and 4.
		return figures("count(distinct case when user_id = ? then question_id end) answered, count(distinct question_id) total",
				ANSWERS, param);
	}

	@Override
	public Object analyzeStudentInteractiveDegree(StudentObjectParam param) {
		// average is non-answer role 2 actions per acting student; 1.0 * keeps the division
		// decimal, so 5 actions by 2 students gives 2.5 rather than 2, and nullif turns zero
		// students into a null average instead of a division error.
		return figures("count(case when user_id = ? then 1 end) count, 1.0 * count(*) / nullif(count(distinct user_id), 0) average",
				"role = 2 and not " + ANSWERS, param);
	}

	@Override
	public Object analyzeStudentReachDegree(StudentObjectParam param) {
		// Both rates average right_flag over answers, skipping null flags; the case limits rate to
		// this student's rows, class_rate uses all.
		return figures("avg(case when user_id = ? then right_flag end) rate, avg(right_flag) class_rate", ANSWERS, param);
	}

	@Override
	public Object queryQuestionAnswers(ClassroomWorkAnswerForm param) {
		// correct_rate is null for a question whose flags are all null, since avg skips nulls.
		return jdbcTemplate.queryForList("select question_id, count(*) answer_count, avg(right_flag) correct_rate from classroom_action"
				+ " where record_id = ? and work_id = ? and " + ANSWERS + " group by question_id order by question_id",
				param.getRecordId(), param.getWorkId());
	}

	@Override
	public Object queryHandwrtingAnswers(IdParam param) {
		return rows("record_id = ? and " + HANDWRITING, param.getId());
	}

	@Override
	public Object queryStudentHandWriting(StudentActionForm param) {
		return countBy("user_id", "record_id = ? and " + HANDWRITING + STUDENT, param.getRecordId(), param.getStudentId());
	}

	@Override
	public Object queryStudentAnswerDetail(StudentAnswerForm param) {
		return rows("record_id = ? and work_id = ? and " + ANSWERS + STUDENT, param.getRecordId(), param.getWorkId(),
				param.getStudentId());
	}

	@Override
	public Object queryDiscuss(StudentActionForm param) {
		return rows("record_id = ? and type = 'discuss'" + STUDENT, param.getRecordId(), param.getStudentId());
	}

	@Override
	public Object queryStudentActionHandWriting(StudentActionForm param) {
		return rows("record_id = ? and " + HANDWRITING + STUDENT, param.getRecordId(), param.getStudentId());
	}

	@Override
	public Object queryTeacherCalendarInfo(CalendarInfoQueryForm param) {
		return range("select * from classroom_record where teacher_id = ?" + RANGE + " order by start_time", param);
	}

	@Override
	public Object queryStudentCalendarInfo(CalendarInfoQueryForm param) {
		return range("select * from classroom_record where id in (select record_id from classroom_action where user_id = ?)"
				+ RANGE + " order by start_time", param);
	}

	@Override
	public Object getDeviceType(ClassroomRecordDeviceTypeForm form) {
		return range("select device_type, count(*) count from classroom_record where teacher_id = ?" + RANGE
				+ " group by device_type order by device_type", form);
	}

	@Override
	public Object getWorkClassroomDetail(StudentStudyPannelParam param) {
		return recordInfo(param.getRecordId(), param.getStudentId());
	}

	/**
	 * queryForMap needs exactly one row, so an unknown id throws rather than returning an empty
	 * map.
	 */
	private Map<String, Object> record(Long id) {
		return jdbcTemplate.queryForMap("select * from classroom_record where id = ?", id);
	}

	/**
	 * The record lookup runs first and throws for an unknown id; the actions list may be empty.
	 */
	private Object recordInfo(Long recordId, Long studentId) {
		return Map.of("record", record(recordId), "actions", rows("record_id = ?" + STUDENT, recordId, studentId));
	}

	/**
	 * Every action list is ordered by create_time with id breaking ties. Where STUDENT is
	 * appended, a null student id turns its test into user_id = user_id, which keeps every row
	 * whose user_id is not null.
	 */
	private Object rows(String where, Object... args) {
		return jdbcTemplate.queryForList("select * from classroom_action where " + where + " order by create_time, id", args);
	}

	/**
	 * Groups actions by the column and counts them, highest count first and ties by the column's
	 * value; column and where are SQL text, values travel as arguments.
	 */
	private Object countBy(String column, String where, Object... args) {
		return jdbcTemplate.queryForList("select " + column + ", count(*) count from classroom_action where " + where
				+ " group by " + column + " order by count desc, " + column, args);
	}

	/**
	 * Ranks users by average right_flag over answers that carry a flag, so flags 1, 1, 0 give 2/3;
	 * ties fall back to user_id, and scope supplies the rest of the condition.
	 */
	private Object correctRank(String scope, Object... args) {
		return jdbcTemplate.queryForList("select user_id, avg(right_flag) correct_rate from classroom_action where "
				+ "right_flag is not null and " + ANSWERS + " and " + scope + " group by user_id order by correct_rate desc, user_id",
				args);
	}

	/** one row of figures over the answers or actions of a record, the first parameter being the student */
	private Object figures(String select, String where, StudentObjectParam param) {
		// studentId goes first because the select list's user_id placeholder precedes the
		// record_id one in the final SQL.
		return jdbcTemplate.queryForMap("select " + select + " from classroom_action where record_id = ? and " + where,
				param.getStudentId(), param.getRecordId());
	}

	/**
	 * Binds user id, start day, end day in that order, so the SQL must hold exactly those three
	 * placeholders, user id first.
	 */
	private Object range(String sql, ClassroomRecordStatisticsForm form) {
		return jdbcTemplate.queryForList(sql, form.getUserId(), form.getStartDate(), form.getEndDate());
	}

	private Object page(String sql, PagingQueryForm form, Object... args) {
		// Appends limit and offset after the caller's arguments: offset = (pageNo - 1) * pageSize,
		// so page 2 of size 2 skips 2 rows and returns at most 2.
		Object[] all = Arrays.copyOf(args, args.length + 2);
		all[args.length] = form.getPageSize();
		all[args.length + 1] = (form.getPageNo() - 1) * form.getPageSize();
		return jdbcTemplate.queryForList(sql + " limit ? offset ?", all);
	}
}
