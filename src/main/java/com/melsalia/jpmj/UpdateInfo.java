/*
 * Holder for update data. Version, url and description sit behind getters and setters, and three
 * newapp fields are public for direct access.
 */
package com.melsalia.jpmj;

public class UpdateInfo {
	private int version;
	private String url;
	private String description;
	
	public int shownewapp;
	public String newapp_url;
	public String newapp_description;
	public String getDescription() {
		return description;
	}
	public String getUrl() {
		return url;
	}
	public int getVersion() {
		return version;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
	
}
