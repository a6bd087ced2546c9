/*
 * Exposes the classroom-record HTTP API under /classroom: starting and ending a class, checking
 * whether a teacher may start one, saving class info, listing and paging records, and many
 * per-class, per-day and per-student statistics. Almost every handler hands its bound argument
 * straight to IClassroomRecordBizService and returns that result, which @ResponseBody turns into
 * the response body. The one exception checks three ids and then calls IAnswerStatisticsService.
 * GET handlers build their argument objects from query-string parameters, while POST handlers read
 * a JSON request body. The controller holds no state besides the two injected services.
 */
package com.we.base.classroom.web;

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
import com.we.biz.classroom.service.IClassroomRecordBizService;
import com.we.core.common.util.ExceptionUtil;

import net.tfedu.work.form.AnswerQueryForm;
import net.tfedu.work.service.IAnswerStatisticsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 课堂记录接口
 */
@Controller
@RequestMapping("/classroom")
public class ClassroomRecordController {

	/**
	 * Business service behind every endpoint here except the handwriting-answer lookup by release,
	 * work and question id.
	 */
	@Autowired
	private IClassroomRecordBizService classroomRecordBizService;


	/**
	 * Used by just one handler, queryQuestionHandwrtingAnswers; every other endpoint goes through
	 * classroomRecordBizService.
	 */
	@Autowired
	private IAnswerStatisticsService answerStatisticsService;
	
    /**
     * 上课
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/take-class", method = RequestMethod.POST)
    public Object takeClass(@RequestBody ClassroomRecordBizAddParam addParam) {
        // The JSON body is bound to ClassroomRecordBizAddParam and passed on unchanged, so
        // whatever takeClass returns is the response.
        return classroomRecordBizService.takeClass(addParam);
    }
    
    /**
     * 结束上课
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/class-over", method = RequestMethod.POST)
    public Object classOver(@RequestBody ClassroomRecordBizUpdateParam updateParam) {
    	// Any exception from classOver propagates before the success text below is built, so
    	// callers never get that text for a failed update.
    	classroomRecordBizService.classOver(updateParam);
        // A fixed message is returned instead of any service value, so clients of this endpoint
        // get no updated record back.
        return "更新成功";
    }
    
    /**
     * 判断教师是否可以上课
     * @param judgeParam
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/judge-classroom", method = RequestMethod.POST)
    public Object judgeClassroom(@RequestBody ClassroomRecordBizJudgeParam judgeParam) {
        // Judge-classroom is a POST with a JSON body even though it only asks a question; the
        // service's answer is returned as-is.
        return classroomRecordBizService.judgeClassroom(judgeParam);
    }
    
    /**
     * 更新课堂基础信息
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/add-classroom-info", method = RequestMethod.POST)
    public Object addClassroomRecordInfo(@RequestBody ClassroomRecordInfoBizAddParam addParam) {
        // Despite the add-style names, the endpoint is documented as updating basic class info;
        // the service result is returned directly.
        return classroomRecordBizService.addClassroomRecordInfo(addParam);
    }
    
    /**
     * 查询上课记录 分平板管理端和手机客户端
     * @param pagingQueryForm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/find-classroom-record", method = RequestMethod.GET)
    public Object findClassroomRecord(PagingQueryForm pagingQueryForm) {
        // PagingQueryForm is filled from query parameters by name; per its doc comment the service
        // serves both the tablet admin side and the phone client.
        return classroomRecordBizService.findClassroomRecord(pagingQueryForm);
    }
    
    /**
     * 查询记录的详情
     * @param recordId
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/find-classroom-recordInfo", method = RequestMethod.GET)
    public Object findClassroomRecordInfo(Long recordId) {
        // recordId is bound from a query parameter of the same name; if the request omits it,
        // Spring passes null to the service.
        return classroomRecordBizService.findClassroomRecordInfo(recordId);
    }

	/**
	 * 获取所有的上课记录
	 *
	 * @param pagingQueryForm
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/paging-classroom-record", method = RequestMethod.POST)
	public Object pagingClassroomRecord(@RequestBody ClassroomRecordPagingForm pagingQueryForm) {
		// Unlike the GET find endpoint above, this paging query takes its
		// ClassroomRecordPagingForm from a JSON body.
		return classroomRecordBizService.pagingClassroomRecord(pagingQueryForm);
	}
    
	/**
     * 教师活跃程度接口
     * 
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/list-teacher-action", method = RequestMethod.GET)
    public Object listTeacherAction(IdParam idParam) {
        // IdParam is filled from query parameters, so the record or teacher id arrives in the
        // query string.
        return classroomRecordBizService.listTeacherAction(idParam);
    }
    
    /**
     * 学生课堂温度
     * 
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/list-student-action", method = RequestMethod.GET)
    public Object listStudentAction(IdParam idParam, Long studentId) {
        // The same query string fills both IdParam and the separate studentId parameter; studentId
        // is null when it is not sent.
        return classroomRecordBizService.listStudentAction(idParam,studentId);
    }
    
    /**
     * 课堂以天为单位 教师活跃程度接口
     * 
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/action-distribute-day", method = RequestMethod.POST)
    public Object queryActionDistribute(@RequestBody ClassroomRecordBaseForm form) {
        // The per-day endpoints here and below all take the same ClassroomRecordBaseForm in a JSON
        // body and differ only in which service query they call.
        return classroomRecordBizService.queryActionDistribute(form);
    }
    
    /**
     * 课堂以天为单位 学生参与度接口
     * 
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/student-interaction-distribute-day", method = RequestMethod.POST)
    public Object queryStudentInteractionDistribute(@RequestBody ClassroomRecordBaseForm form) {
        // Student participation per day, using the same form shape as the teacher-activity query
        // above.
        return classroomRecordBizService.queryStudentInteractionDistribute(form);
    }
    
    /**
     * 课堂以天为单位 正确率排行接口
     * 
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/correct-rank-day", method = RequestMethod.POST)
    public Object queryCorrectRank(@RequestBody ClassroomRecordBaseForm form) {
        // Correct-rate ranking per day; the per-record version is the GET correct-rank endpoint
        // further down.
        return classroomRecordBizService.queryCorrectRank(form);
    }
    
    /**
     * 课堂以天为单位 赞排行接口
     * 
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/praise-rank-day", method = RequestMethod.POST)
    public Object queryPraiseRank(@RequestBody ClassroomRecordBaseForm form) {
        // Praise ranking per day; the per-record version is the GET praise-rank endpoint, which
        // takes a PraiseListParam instead.
        return classroomRecordBizService.queryPraiseRank(form);
    }
    
    /**
     * 获取指定课程记录
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/specify-classroom", method = RequestMethod.GET)
    public Object getSpecifyClassroomRecord(IdParam param) { 
    	// Fetches one class record chosen by the id bound into IdParam from the query string.
    	return classroomRecordBizService.getSpecifyClassroomRecord(param);
    }
    
    /**
     * 老师教学统计接口
     * @param form
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/statistics-classroom-day", method = RequestMethod.POST)
    public Object teacherStatisticsClassroomRecord(@RequestBody ClassroomRecordStatisticsForm form) {
    	// Teacher and student statistics share ClassroomRecordStatisticsForm, so a field added to
    	// that form affects both endpoints.
    	return classroomRecordBizService.teacherStatisticsClassroomRecord(form);
    	
    }
    
    /**
     * 学生课堂统计接口
     * @param form
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/student-statistics-classroom-day", method = RequestMethod.POST)
    public Object studentStatisticsClassroomRecord(@RequestBody ClassroomRecordStatisticsForm form) {
    	// Student counterpart of the teacher statistics endpoint, same JSON form and a separate
    	// service method.
    	return classroomRecordBizService.studentStatisticsClassroomRecord(form);
    	
    }
    
    /**
     * 课堂记录中统计指定课程记录
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/statistics-classroom", method = RequestMethod.GET)
    public Object statisticsSpecifyClassroomRecord(IdParam param) {
    	// Statistics for one record by id, whereas getSpecifyClassroomRecord above returns the
    	// record itself.
    	return classroomRecordBizService.statisticsSpecifyClassroomRecord(param);
    }
    
    /**
     * 学生互动情况查询
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/interaction-classroom", method = RequestMethod.GET)
    public Object queryClassroomInteraction(PraiseListParam param) {
    	// PraiseListParam is reused here for interaction queries and is filled from the query
    	// string.
    	return classroomRecordBizService.queryClassroomInteraction(param);
    }
    
    /**
     * 找到所有板书练习历程
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/board-writing-list", method = RequestMethod.GET)
    public Object queryBoardWritingList(IdParam param) {
    	// Board-writing history for the id in IdParam; the result passes through unchanged.
    	return classroomRecordBizService.queryBoardWritingList(param);
    }
    
    /**
     * 传入上课记录id查询正确率排行
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/correct-rank", method = RequestMethod.GET)
    public Object getCorrectRank(IdParam param) {
    	// Per-record correct-rate ranking, keyed by the class-record id in IdParam.
    	return classroomRecordBizService.getCorrectRank(param);
    }
    
    /**
     * 传入上课记录id查询赞排行
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/praise-rank", method = RequestMethod.GET)
    public Object getPraiseRank(PraiseListParam param) {
    	// Per-record praise ranking; it takes PraiseListParam rather than IdParam, so its query
    	// parameters follow that class's fields.
    	return classroomRecordBizService.getPraiseRank(param);
    }
    
    /**
     * 传入上课记录id查询老师动作
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/list-action", method = RequestMethod.GET)
    public Object queryAction(ClassroomRecordIdPagingForm param) {
    	// Teacher actions for one record, with paging fields read from the query string into
    	// ClassroomRecordIdPagingForm.
    	return classroomRecordBizService.queryAction(param);
    }

    /**
     * 单个学生讲评详情 
     * @param param
     * @return
     */
	@ResponseBody
	@RequestMapping(value = "/analyze-student-detail", method = RequestMethod.GET)
	public Object analyzeStudentDetail( StudentObjectParam param) {
		// This and the four student analyses below all bind the same StudentObjectParam from the
		// query string and call one service method each.
		return classroomRecordBizService.analyzeStudentDetail(param);
	}
	
	/**
	 * 单个学生的课堂互动 
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/analyze-student-interactive", method = RequestMethod.GET)
	public Object analyzeStudentInteractive( StudentObjectParam param) {
		// Interaction records for a single student in class.
		return classroomRecordBizService.analyzeStudentInteractive(param);
	}
	
	/**
	 * 单个学生的课堂参与度
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/analyze-student-participation-degree", method = RequestMethod.GET)
	public Object analyzeStudentParticipationDegree( StudentObjectParam param) {
		// Participation degree for a single student.
		return classroomRecordBizService.analyzeStudentParticipationDegree(param);
	}
	
	/**
	 * 单个学生的课堂互动度
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/analyze-student-interactive-degree", method = RequestMethod.GET)
	public Object  analyzeStudentInteractiveDegree( StudentObjectParam param) {
		// Interaction degree for a single student, a separate measure from the participation
		// degree above.
		return classroomRecordBizService.analyzeStudentInteractiveDegree(param);
	}
	
	/**
	 * 单个学生的达标
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/analyze-student-reach-degree", method = RequestMethod.GET)
	public Object  analyzeStudentReachDegree( StudentObjectParam param) {
		// Target-reaching result for a single student.
		return classroomRecordBizService.analyzeStudentReachDegree(param);
	}
	
	/**
	 * 多题型分析
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/analyze-work-answer", method = RequestMethod.GET)
	public Object queryQuestionAnswers(ClassroomWorkAnswerForm param) {
		// Answer analysis across question types, driven by ClassroomWorkAnswerForm query
		// parameters.
		return classroomRecordBizService.queryQuestionAnswers(param);
	}
	
	/**
	 * 板书答案查询
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/list-handwrting-answer", method = RequestMethod.GET)
	public Object queryHandwrtingAnswers(IdParam param) {
		// Handwriting answers looked up by a single id; the release, work and question lookup
		// below is a separate endpoint on another service.
		return classroomRecordBizService.queryHandwrtingAnswers(param);
	}
	
	/**
	 * 学生板书表
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/list-student-handwriting", method = RequestMethod.GET)
	public Object queryStudentHandWriting(StudentActionForm param) {
		// StudentActionForm drives this, the discussion query and the action-handwriting query
		// below, each mapped to its own service method.
		return classroomRecordBizService.queryStudentHandWriting(param);
	}
	
	/**
	 * 课堂模拟测试-学生答题详情
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/student-answer-detail", method = RequestMethod.GET)
	public Object queryStudentAnswerDetail(StudentAnswerForm param) {
		// Student answer details for an in-class mock test, bound from query parameters into
		// StudentAnswerForm.
		return classroomRecordBizService.queryStudentAnswerDetail(param);
	}

	/**
	 * 讨论内容
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/list-discuss", method = RequestMethod.GET)
	public Object queryDiscuss(StudentActionForm param) {
		// Discussion content for the student action given in StudentActionForm.
		return classroomRecordBizService.queryDiscuss(param);
	}
	
	/**
	 * 根据发布id和工作id,以及试题id获取板书答案列表
	 * @param param  含有releaseId workId questionId 字段
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/list-question-handwrting-answer", method = RequestMethod.GET)
	public Object queryQuestionHandwrtingAnswers(AnswerQueryForm param) {
		// Only this handler checks its input before calling a service; each id gets its own
		// message so a failure names the missing one.
		ExceptionUtil.checkEmpty(param.getReleaseId(), "发布id不能为空");
		// Checked after releaseId, so when several ids are missing the release id message is the
		// one raised.
		ExceptionUtil.checkEmpty(param.getWorkId(), "作业id不能为空");
		// Last check, so questionId is reported only when the release and work ids are present.
		ExceptionUtil.checkEmpty(param.getQuestionId(), "试题id不能为空");
		
		// Calls the answer-statistics service with the three ids unpacked from the form in
		// release, work, question order.
		return answerStatisticsService.queryQuestionHandwrtingAnswers(
				param.getReleaseId(), 
				param.getWorkId(), 
				param.getQuestionId());
	}

	/**
	 * 学生板书表
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/list-student-action-handwriting", method = RequestMethod.GET)
	public Object queryStudentActionHandWriting(StudentActionForm param) {
		// Same form as queryStudentHandWriting but a different path and service method; keep the
		// two apart when changing either.
		return classroomRecordBizService.queryStudentActionHandWriting(param);
	}
	/**
	 * 教师日系统课信息查询
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/teacher-calendar-info", method = RequestMethod.POST)
	public Object queryTeacherCalendarInfo(@RequestBody CalendarInfoQueryForm param) {
		// Teacher calendar lesson info, taking CalendarInfoQueryForm as a JSON body.
		return classroomRecordBizService.queryTeacherCalendarInfo(param);
	}
	/**
	 * 学生日系统课信息查询
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/student-calendar-info", method = RequestMethod.POST)
	public Object queryStudentCalendarInfo(@RequestBody CalendarInfoQueryForm param) {
		// Student counterpart of the teacher calendar query, using the same form type.
		return classroomRecordBizService.queryStudentCalendarInfo(param);
	}
	
	/**
	 * 获取学习时设备的信息
	 * @param form
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/device-type", method = RequestMethod.POST)
	public Object getDeviceType(@RequestBody ClassroomRecordDeviceTypeForm form) {
		// Device information for study sessions, read from a JSON ClassroomRecordDeviceTypeForm.
		return classroomRecordBizService.getDeviceType(form);
	}
	
	/**
	 * 课堂回顾详情
	 * @param param
	 * @return
	 */
   	@ResponseBody
	@RequestMapping(value = "/review-classroom" , method = RequestMethod.POST)
    public Object workClassroomDetail(@RequestBody StudentStudyPannelParam param) {
		// The handler name differs from the service method it calls, getWorkClassroomDetail, which
		// returns the class review detail.
		return classroomRecordBizService.getWorkClassroomDetail(param);
    }
	
}
