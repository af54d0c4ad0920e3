package enumlambdas

import app.gift.video.GiftVideoController
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt

/**
 * The member names an enum entry class of a deserialized enum may have (GiftVideoController kind 6
 * keeps them as a lazy value): the functions and properties the enum's supertypes declare, and
 * those of its own proto.
 */
class EnumNamesLambda(
    @Suppress("unused") private val kind: Int,
    private val entries: GiftVideoController,
) : () -> Set<Name> {

    override fun invoke(): Set<Name> {
        val owner = entries.tertiary as DeserializedClassDescriptor
        val result = HashSet<Name>()
        for (supertype in owner.typeConstructor.supertypes) {
            for (descriptor in supertype.memberScope.getContributedDescriptors(DescriptorKindFilter.ALL) { true }) {
                if (descriptor is SimpleFunctionDescriptor || descriptor is PropertyDescriptor) {
                    result.add(descriptor.name)
                }
            }
        }
        val resolver = owner.c.nameResolver
        owner.classProto.functionList.mapTo(result) { NameResolverUtilKt.getName(resolver, it.name) }
        owner.classProto.propertyList.mapTo(result) { NameResolverUtilKt.getName(resolver, it.name) }
        return result
    }
}
