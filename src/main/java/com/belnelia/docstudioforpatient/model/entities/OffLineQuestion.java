/*
 * Carries a question text together with the type and user ID of the object it is addressed to, all
 * plain Strings that are set and read without checks.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class OffLineQuestion {

	private String ObjectType;
	private String ObjectUserID;
	private String Question;

	public String getObjectType() {
		return ObjectType;
	}

	public void setObjectType(String objectType) {
		ObjectType = objectType;
	}

	public String getObjectUserID() {
		return ObjectUserID;
	}

	public void setObjectUserID(String objectUserID) {
		ObjectUserID = objectUserID;
	}

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}
}
