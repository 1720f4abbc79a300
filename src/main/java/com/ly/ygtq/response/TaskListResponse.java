/*
 * Groups the task-list reply into a walk target, the sign-in days and the tasks. All three are
 * read as sent, with nothing derived.
 */
package com.ly.ygtq.response;

import com.ly.ygtq.entity.task.CheckinEntity;
import com.ly.ygtq.entity.task.TaskEntity;
import java.util.List;

/**
 * Data of task/taskList.
 */
public class TaskListResponse {

    /**
     * An absent key leaves this at 0.
     */
    private int target_walk;
    /**
     * This is kept in server order. Nothing here sorts the days or checks that there are seven of
     * them.
     */
    private List<CheckinEntity> sign;
    private List<TaskEntity> task;

    public int getTarget_walk() {
        return target_walk;
    }

    public void setTarget_walk(int target_walk) {
        this.target_walk = target_walk;
    }

    public List<CheckinEntity> getSign() {
        return sign;
    }

    public void setSign(List<CheckinEntity> sign) {
        this.sign = sign;
    }

    public List<TaskEntity> getTask() {
        return task;
    }

    public void setTask(List<TaskEntity> task) {
        this.task = task;
    }
}
