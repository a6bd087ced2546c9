/*
 * Lists one question's handwriting rows from classroom_action for a release and work, oldest first
 * with id breaking ties.
 */
package net.tfedu.work.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 答案统计, 读 classroom_action 表
 */
@Service
public class AnswerStatisticsServiceImpl implements IAnswerStatisticsService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public Object queryQuestionHandwrtingAnswers(Long releaseId, Long workId, Long questionId) {
		// Each id is bound as a placeholder, so a null id makes its equality unknown and no row
		// matches.
		return jdbcTemplate.queryForList("select * from classroom_action where type = 'handwriting' and release_id = ?"
				+ " and work_id = ? and question_id = ? order by create_time, id", releaseId, workId, questionId);
	}
}
