/*
 * Serializable user profile with name, encrypted phone, company and job fields, email, uid and
 * several status ints, all starting as empty text or 0.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

public class Detail implements Serializable {
	public String profileUrl = "";
	public String firstName = "";
	public String lastName = "";
	public String phoneEncrypt = "";
	public int companyId = 0;
	public String companyName = "";
	public String jobPosition = "";
	public String email = "";
	public int uid = 0;
	public int status = 0;
	public int isPostedJob = 0;
	public int companyStatus = 0;
	public int isCompanyMaster = 0;
}
