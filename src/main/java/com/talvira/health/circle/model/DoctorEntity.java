/*
 * Holds one doctor's display data: hospital, department, post, real name, picture, whether booking
 * and consultation are offered, login name and a list of specialty labels. getLabelsStr builds one
 * text from the labels on first read and caches it in labelsStr. It is built only while that field
 * is still null and labels is non-null. A value given to setLabelsStr is returned as is, and later
 * changes to labels are not reflected once the text exists.
 */
package com.talvira.health.circle.model;

import com.talvira.common.entities.DoctorAdeptEntity;

import java.util.List;

public class DoctorEntity {
    private String hospitalName;
    private String departmentName;
    private String doctorPostName;
    private String realName;
    private String doctorPic;
    private Boolean bookable;
    private Boolean consultable;
    private List<DoctorAdeptEntity> labels;
    private String loginName;
    private String labelsStr;
    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Boolean getBookable() {
        return bookable;
    }

    public void setBookable(Boolean bookable) {
        this.bookable = bookable;
    }

    public Boolean getConsultable() {
        return consultable;
    }

    public void setConsultable(Boolean consultable) {
        this.consultable = consultable;
    }

    public List<DoctorAdeptEntity> getLabels() {
        return labels;
    }

    public void setLabels(List<DoctorAdeptEntity> labels) {
        this.labels = labels;
    }

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
	
	public String getDoctorPic() {
		return doctorPic;
	}

	public void setDoctorPic(String doctorPic) {
		this.doctorPic = doctorPic;
	}

	public String getDoctorPostName() {
		return doctorPostName;
	}

	public void setDoctorPostName(String doctorPostName) {
		this.doctorPostName = doctorPostName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	/**
	 * Appends each label name after the "擅长：" prefix with a "、" separator, then drops the last
	 * character. For labels named A and B the loop yields the prefix plus "A、B、", so the result
	 * ends in "B". Returns null when both labels and labelsStr are null.
	 */
	public String getLabelsStr() {
		if(null == labelsStr && null != labels) {
			this.labelsStr = "擅长：";
			for(DoctorAdeptEntity doctorAdept : labels) {
				labelsStr += doctorAdept.getName() + "、";
			}
			if(labelsStr.length() > 1) {
				labelsStr = labelsStr.substring(0, labelsStr.length() - 1);
			}
		}
		return labelsStr;
	}

	public void setLabelsStr(String labelsStr) {
		this.labelsStr = labelsStr;
	}
}
