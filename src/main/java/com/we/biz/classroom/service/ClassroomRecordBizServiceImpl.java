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

	private static final String ANSWERS = "type in ('answer', 'handwriting')";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public Object takeClass(ClassroomRecordBizAddParam addParam) {
		Number id = new SimpleJdbcInsert(jdbcTemplate).withTableName("classroom_record")
				.usingColumns("teacher_id", "class_id", "device_type", "name").usingGeneratedKeyColumns("id")
				.executeAndReturnKey(new BeanPropertySqlParameterSource(addParam));
		return record(id.longValue());
	}

	@Override
	public Object classOver(ClassroomRecordBizUpdateParam updateParam) {
		int updated = jdbcTemplate.update("update classroom_record set end_time = current_timestamp where id = ? and end_time is null",
				updateParam.getId());
		if (updated == 0) {
			throw new IllegalArgumentException("课堂不存在或已下课");
		}
		return updated;
	}

	@Override
	public Object judgeClassroom(ClassroomRecordBizJudgeParam judgeParam) {
		return jdbcTemplate.queryForObject("select count(*) = 0 from classroom_record where teacher_id = ? and end_time is null",
				Boolean.class, judgeParam.getTeacherId());
	}

	@Override
	public Object addClassroomRecordInfo(ClassroomRecordInfoBizAddParam addParam) {
		jdbcTemplate.update("update classroom_record set name = ?, content = ? where id = ?", addParam.getName(),
				addParam.getContent(), addParam.getRecordId());
		return record(addParam.getRecordId());
	}

	@Override
	public Object findClassroomRecord(PagingQueryForm form) {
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
		throw new UnsupportedOperationException();
	}

	@Override
	public Object listStudentAction(IdParam idParam, Long studentId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryActionDistribute(ClassroomRecordBaseForm form) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryStudentInteractionDistribute(ClassroomRecordBaseForm form) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryCorrectRank(ClassroomRecordBaseForm form) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryPraiseRank(ClassroomRecordBaseForm form) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getSpecifyClassroomRecord(IdParam param) {
		return record(param.getId());
	}

	@Override
	public Object teacherStatisticsClassroomRecord(ClassroomRecordStatisticsForm form) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object studentStatisticsClassroomRecord(ClassroomRecordStatisticsForm form) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object statisticsSpecifyClassroomRecord(IdParam param) {
		return jdbcTemplate.queryForMap("select r.id, timestampdiff(minute, r.start_time, r.end_time) minutes,"
				+ " count(distinct case when a.role = 2 then a.user_id end) student_count, count(a.id) action_count,"
				+ " count(case when a.type = 'praise' then 1 end) praise_count,"
				+ " avg(case when a." + ANSWERS + " then a.right_flag end) correct_rate"
				+ " from classroom_record r left join classroom_action a on a.record_id = r.id where r.id = ?"
				+ " group by r.id, r.start_time, r.end_time", param.getId());
	}

	@Override
	public Object queryClassroomInteraction(PraiseListParam param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryBoardWritingList(IdParam param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getCorrectRank(IdParam param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getPraiseRank(PraiseListParam param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryAction(ClassroomRecordIdPagingForm param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object analyzeStudentDetail(StudentObjectParam param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object analyzeStudentInteractive(StudentObjectParam param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object analyzeStudentParticipationDegree(StudentObjectParam param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object analyzeStudentInteractiveDegree(StudentObjectParam param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object analyzeStudentReachDegree(StudentObjectParam param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryQuestionAnswers(ClassroomWorkAnswerForm param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryHandwrtingAnswers(IdParam param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryStudentHandWriting(StudentActionForm param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryStudentAnswerDetail(StudentAnswerForm param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryDiscuss(StudentActionForm param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryStudentActionHandWriting(StudentActionForm param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryTeacherCalendarInfo(CalendarInfoQueryForm param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object queryStudentCalendarInfo(CalendarInfoQueryForm param) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getDeviceType(ClassroomRecordDeviceTypeForm form) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getWorkClassroomDetail(StudentStudyPannelParam param) {
		throw new UnsupportedOperationException();
	}

	private Map<String, Object> record(Long id) {
		return jdbcTemplate.queryForMap("select * from classroom_record where id = ?", id);
	}

	private Object recordInfo(Long recordId, Long studentId) {
		return Map.of("record", record(recordId), "actions", jdbcTemplate.queryForList(
				"select * from classroom_action where record_id = ? and user_id = coalesce(?, user_id) order by create_time, id",
				recordId, studentId));
	}

	private Object page(String sql, PagingQueryForm form, Object... args) {
		Object[] all = Arrays.copyOf(args, args.length + 2);
		all[args.length] = form.getPageSize();
		all[args.length + 1] = (form.getPageNo() - 1) * form.getPageSize();
		return jdbcTemplate.queryForList(sql + " limit ? offset ?", all);
	}
}
