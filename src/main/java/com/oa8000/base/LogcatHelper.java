/*
 * Runs a background thread that reads logcat output and writes each line containing this process
 * id to a log file. A single instance is created lazily by getInstance; its constructor picks the
 * log directory and reads the pid. start creates a LogDumper thread if none exists and starts it.
 * stop asks that thread to end and drops it, so a later start builds a new one.
 */
package com.oa8000.base;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatHelper {
  private final static String BASE_DIR = Environment.getExternalStoragePublicDirectory("").getAbsolutePath();

  private static LogcatHelper INSTANCE = null;
  private static String PATH_LOGCAT;
  private LogDumper mLogDumper = null;
  private int mPId;

  /**
   * 初始化目录
   */
  public void init(Context context) {
    // External storage is used only when it is mounted; otherwise a folder under the app's
    // internal files directory is created. PATH_LOGCAT is static and is set again on each init.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      PATH_LOGCAT = Environment.getExternalStorageDirectory().getAbsolutePath()
          + File.separator + "MyAPPLog";
    } else {//如果SD卡不存在或无法使用，则使用内部存储路径
      PATH_LOGCAT = context.getFilesDir().getAbsolutePath()
          + File.separator + "VSLink";
    }
    File file = new File(PATH_LOGCAT);
    if (!file.exists()) {
      file.mkdirs();
    }
  }

  public static LogcatHelper getInstance(Context context) {
    // Only the first call's context is used; later calls return the same instance.
    if (INSTANCE == null) {
      INSTANCE = new LogcatHelper(context);
    }
    return INSTANCE;
  }

  private LogcatHelper(Context context) {
    init(context);
    mPId = android.os.Process.myPid();
  }

  public void start() {
    if (mLogDumper == null) {
      mLogDumper = new LogDumper(String.valueOf(mPId), PATH_LOGCAT);
    }
    mLogDumper.start();
  }

  public void stop() {
    if (mLogDumper != null) {
      mLogDumper.stopLogs();
      mLogDumper = null;
    }
  }

  /**
   * Logcat实时收集并写入到文件类
   */
  private class LogDumper extends Thread {
    // 声明变量
    private Process logcatProc;//命令的执行结果
    private BufferedReader mReader = null;//读取命令的结果的缓冲流对象
    private boolean mRunning = true;//多线程标识，判断该线程的状态
    String cmds = null;//保存命令行命令
    private FileOutputStream out = null;//将结果写入文件流
    private String mPID;//当前进程ID

    /**
     * 构造函数，保存当前进程ID并打开日志文件
     */
    public LogDumper(String pid, String dir) {
      mPID = pid;
      try {
        // The file is opened without append, so each new LogDumper empties the earlier log. If
        // opening fails, out stays null and the thread reads logcat but writes nothing.
        out = new FileOutputStream(new File(dir, "Logcat-xiaotianWorkLog.log"));
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      cmds = "logcat  | grep \"(" + mPID + ")\"";// 打印方式：此PID的所有日志
    }

    /**
     * 停止收集日志
     */
    public void stopLogs() {
      mRunning = false;
    }

    /**
     * 开始收集日志
     */
    @Override
    public void run() {
      try {
        //用命令提示符获取命令提示的状态,返回的是命令的处理结果,（命令,执行成功/还是失败/还是其他）
        logcatProc = Runtime.getRuntime().exec(cmds);

        //将命令的输出转换成输入流读取
        mReader = new BufferedReader(new InputStreamReader(
            logcatProc.getInputStream()
        ), 1024);
        String line = null;
        //只要开启了log就一直会记录app信息
        while (mRunning && (line = mReader.readLine()) != null) {
          if (!mRunning) {
            break;
          }
          // Blank lines are skipped. Of the rest, only lines containing the pid string reach the
          // file, each with a fixed prefix and a trailing newline.
          if (line.length() == 0) {
            continue;
          }
          //本应用所产生的log
          if (out != null && line.contains(mPID)) {
            //写入xiaotianWorkLog文件【行内容】+换行
            out.write((("xiaotianWorkLog  " + line + "\n").getBytes()));
          }
        }

      } catch (IOException e) {
        e.printStackTrace();
      } finally {

        // Cleanup runs whether the loop ends by stop, by end of output or by an IOException: the
        // logcat process is destroyed, then the reader and the file are closed.
        if (logcatProc != null) {
          //这个手机命令执行的结果。销毁
          logcatProc.destroy();
          logcatProc = null;
        }
        if (mReader != null) {
          try {
            mReader.close();
            mReader = null;
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
          out = null;
        }
      }
    }

  }
}
