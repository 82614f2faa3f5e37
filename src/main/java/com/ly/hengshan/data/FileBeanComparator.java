package com.ly.hengshan.data;

import com.ly.hengshan.bean.FileBean;

import java.util.Comparator;

/**
 * Orders downloaded packages by park id, numerically, lowest first.
 */
public class FileBeanComparator implements Comparator<FileBean> {
	@Override
	public int compare(FileBean a, FileBean b) {
		return Long.compare(Long.parseLong(a.getId()), Long.parseLong(b.getId()));
	}
}
