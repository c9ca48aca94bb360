/*
 * Captures the full generic type List<FunctionCategoryBean.Tags> in a subclass, so that fastjson
 * can deserialize a JSON array into a tag list.
 */
package app.ui.recipe.list.listeners

import com.alibaba.fastjson.TypeReference
import com.dorverio.worklibrary.bean.FunctionCategoryBean

internal class TagListTypeReference : TypeReference<List<FunctionCategoryBean.Tags>>()
