package com.ly.hengshan.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A downloaded guide package, one row of LYSS.db: the park id (the key; the package is unzipped
 * to download/park&lt;id&gt;), its name, its size in MB and its version.
 */
@Table(name = "FileBean")
public class FileBean {
	@Id
	private String id;
	private String name;
	private long size;
	private double version;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public double getVersion() {
		return version;
	}
}
