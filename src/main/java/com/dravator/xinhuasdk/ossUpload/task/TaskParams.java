package com.dravator.xinhuasdk.ossUpload.task;

/**
 * 任务参数
 **/

public abstract class TaskParams {
}
