/*
 * Mutable description of one page of a HAR log: its id, start, title, load timings and its own
 * name/value pairs, which start as an empty list.
 */
package com.landelix.core.har;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HarPage {
	/**
	 * Entries point back to a page by putting this id in their pageref.
	 */
	private String id;
	private Date startedDateTime;
	private String title;
	private HarPageTimings pageTimings;
	private List<HarNameValuePair> nameValuePairs = new ArrayList<HarNameValuePair>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getStartedDateTime() {
		return startedDateTime;
	}

	public void setStartedDateTime(Date startedDateTime) {
		this.startedDateTime = startedDateTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public HarPageTimings getPageTimings() {
		return pageTimings;
	}

	public void setPageTimings(HarPageTimings pageTimings) {
		this.pageTimings = pageTimings;
	}

	/**
	 * Returns the live list, so additions made through it and through addNameValuePair both land
	 * here.
	 */
	public List<HarNameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}

	public void addNameValuePair(HarNameValuePair nameValuePair) {
		nameValuePairs.add(nameValuePair);
	}
}
