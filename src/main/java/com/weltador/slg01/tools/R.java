package com.weltador.slg01.tools;

public final class R {
    public static final class anim {
        public static final int seawarlibs_loading_anim = 2130968581;
    }
    
    public static final class drawable {
        public static final int publicloading	 = 0x7f0200bc;
    }

    public static final class id {
		public static final int dialog_view = 0x7f0a00f2;
		public static final int img = 0x7f0a006b;
		public static final int tipTextView = 0x7f0a00f3;
    }
    
    public static final class layout {
    	    public static final int img_layout = 0x7F03000D;
    	    public static final int seawarlibs_loading_layout = 0x7f030037;
    }

    public static final class string {
        	public static final int notice_download_game = 0x7f080043;
    		public static final int notice_exit_content = 0x7f080040;
    		public static final int notice_exit_game = 0x7f080046;
    		public static final int notice_exit_no = 0x7f080042;
    		public static final int notice_exit_title  = 0x7f08003f;
    		public static final int notice_exit_yes = 0x7f080041;
    		public static final int notice_goto_now = 0x7f080045;
    		public static final int notice_old_game = 0x7f080044;
    }
    
    public static final class style {
        public static final int loading_dialog  = 0x7f090023;
    }

}
