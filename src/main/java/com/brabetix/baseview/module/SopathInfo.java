package com.brabetix.baseview.module;

/**
 * ParameterInfo 的 so_path 项。
 */
public class SopathInfo {

}
