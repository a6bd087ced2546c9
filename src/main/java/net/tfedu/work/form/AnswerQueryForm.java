/*
 * Release, work and question ids that pick one question's handwriting answers.
 */
package net.tfedu.work.form;

import lombok.Data;

@Data
public class AnswerQueryForm {
	private Long releaseId;
	private Long workId;
	private Long questionId;
}
