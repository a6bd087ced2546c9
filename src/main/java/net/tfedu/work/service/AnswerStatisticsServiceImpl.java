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
		throw new UnsupportedOperationException();
	}
}
