/*
 * Contract for listing one question's handwriting answers within a release and work.
 */
package net.tfedu.work.service;

public interface IAnswerStatisticsService {

	Object queryQuestionHandwrtingAnswers(Long releaseId, Long workId, Long questionId);
}
