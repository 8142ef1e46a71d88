/*
 * Declares an empty service class with no fields or methods.
 */
package com.briderel.controller.service;

public class LotteryNewsCategoryService {
}
