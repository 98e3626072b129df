/*
 * Static logging wrappers gated by the compile-time IsDebug flag. With it false, nothing here
 * writes except d(String), which always logs under the fixed tag. Every printStackTrace overload
 * funnels into logException, which writes the full stack trace at info level.
 */
package com.yixia.camera.demo.log;

import android.content.ActivityNotFoundException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * Logger的包装，用来增加是否是debug模式的开关
 */
public class Logger {

    /** 是否是调试模式 */
    public static final boolean IsDebug = false;
    /**
     * Default tag for the one-argument d, e and i calls.
     */
    private final static String TAG = "[VCameraDemo]";

    /**
     * The overloads for specific exception types add no behaviour. Each calls logException and
     * produces the same output as the Throwable overload.
     */
    public static void printStackTrace(String TAG,Exception ex) {
        logException(TAG,ex);
    }

    public static void printStackTrace(String TAG,IOException ex) {
        logException(TAG,ex);
    }

    public static void printStackTrace(String TAG,ClientProtocolException ex) {
        logException(TAG, ex);
    }

    public static void printStackTrace(String TAG,MalformedURLException ex) {
        logException(TAG,ex);
    }

    public static void printStackTrace(String TAG,IllegalArgumentException ex) {
        logException(TAG,ex);
    }

    public static void printStackTrace(String TAG,HttpException ex) {
        logException(TAG, ex);
    }

    public static void printStackTrace(String TAG,ActivityNotFoundException ex) {
        logException(TAG,ex);
    }

    public static void printStackTrace(String TAG,IndexOutOfBoundsException ex) {
        logException(TAG,ex);
    }

    public static void printStackTrace(String TAG,FileNotFoundException ex) {
        logException(TAG,ex);
    }

    public static void printStackTrace(String TAG,SQLiteException ex) {
        logException(TAG,ex);
    }

    public static void printStackTrace(String TAG,SQLiteFullException ex) {
        logException(TAG,ex);
    }

    public static void printStackTrace(String TAG,Throwable ex) {
        logException(TAG,ex);
    }

    /**
     * Log.getStackTraceString includes the cause chain. While IsDebug is false this writes
     * nothing.
     */
    private static void logException(String TAG,Throwable ex) {
        if (IsDebug) {
        	Log.i(TAG, Log.getStackTraceString(ex));
        }
    }

    /**
     * The only method here not gated by IsDebug. It also passes msg through as given, without
     * String.valueOf.
     */
    public static void d(final String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (IsDebug) {
			// String.valueOf turns a null tag or message into the text "null" before it reaches
			// Log.
			Log.d(String.valueOf(tag), String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (IsDebug) {
			Log.d(String.valueOf(tag), String.valueOf(msg), tr);
		}
	}

	public static void e(Throwable tr) {
		if (IsDebug) {
			// The exception's class name serves as the message, with the stack trace attached.
			Log.e(TAG, tr.getClass().getName(), tr);
		}
	}

	public static void e(String msg) {
		if (IsDebug) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
	
	public static void e(String tag, String msg) {
		if (IsDebug) {
			Log.e(String.valueOf(tag), String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (IsDebug) {
			Log.e(String.valueOf(tag), String.valueOf(msg), tr);
		}
	}

	public static void e(String msg, Throwable tr) {
		if (IsDebug) {
			Log.e(TAG, String.valueOf(msg), tr);
		}
	}

	public static void i(String msg) {
		if (IsDebug) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (IsDebug) {
			Log.i(String.valueOf(tag), String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (IsDebug) {
			Log.i(String.valueOf(tag), String.valueOf(msg), tr);
		}
	}

}
