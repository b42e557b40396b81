package com.selnolin.wheelview;

public final class R {
	public static final class color {
		public static final int province_line_border=0x7f0600b1;
	}
	public static final class drawable {
		public static final int wheel_bg=0x7f0802c8;
		public static final int wheel_val=0x7f0802c9;
	}
	public static final class string {
		public static final int app_name=0x7f0f001f;
	}
}
