/*
 * Maps one template view state to another; the identity mapper returns its input unchanged.
 */
package app.template

fun interface TemplateMapper {

  fun transform(vs: TemplateState): TemplateState
  
  object IdentityTemplateMapper : TemplateMapper {
  
    override fun transform(vs: TemplateState): TemplateState = vs
  
  }
}
