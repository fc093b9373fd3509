package com.velvaza.ezchat.comm.util;

import androidx.core.content.FileProvider;

/**
 * 聊天文件使用的FileProvider
 */

public class ChatFileProvider extends FileProvider {
}
