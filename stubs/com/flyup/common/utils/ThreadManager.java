// Stand-in for the maker's com.flyup library (not served): the members this app calls.
package com.flyup.common.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final ThreadPool MSG_POOL = new ThreadPool();

    public static ThreadPool getMsgPoll() {
        return MSG_POOL;
    }

    public static class ThreadPool {
        private final ExecutorService pool = Executors.newCachedThreadPool();

        public Executor getPool() {
            return pool;
        }
    }
}
