package com.dornezo.biz.dynamicconfig.api;

/**
 * 实验室接口返回的单个实验结果
 */
public interface IExperimentResult {

}
