/*
 * Runs one of several reflection and datastore computations chosen by kind, reading target and
 * argument as that kind's inputs and casting them to whatever the branch expects. invoke
 * dispatches on kind. Some kinds are computed inline, kinds 2..11 go to a new TaskLambda built
 * from the same three values, and the rest go to listResult, defaultType or lazyAnnotations, which
 * switch on the same kind again. The three constructor values are the only state, so every invoke
 * recomputes its result. A kind paired with a target or argument of the wrong runtime type fails
 * with a ClassCastException at the branch's first cast.
 */
package analytics.tracking

import android.content.Context
import annotated.AnnotatedElement
import annotated.Annotations
import annotationutil.AnnotationUtils
import builtinsjvm.JvmBuiltIns
import builtinsjvm.JvmBuiltInsCustomizer
import builtinsjvm.JvmBuiltInsSettings
import builtinsjvm.MockClassScope
import descriptorimpl.ClassDescriptorImpl
import descriptorimpl.FunctionDescriptorImpl
import descriptorimpl.ReceiverParameterImpl
import descriptorimpl.TypeAliasConstructorDescriptorImpl
import descriptors.AnnotatedDescriptor
import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.Modality
import deserialized.MemberDeserializer
import deserializedtypes.DeserializedTypeParameter
import errors.ReflectionError
import helpers.RenderLambdas
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Modifier
import javacontext.JavaComponents
import javacontext.LazyTypeParameterResolver
import javacontext.PackageFragmentHolder
import javacontext.TypeParameterResolver
import javadescriptors.JavaConstructorDescriptor
import javaload.AnnotationNames
import javaload.JavaVisibilities
import javaload.LazyJavaAnnotations
import javamodel.JavaArrayType
import javareflect.ConstructorFilter
import javareflect.ConstructorMapper
import javareflect.ReflectJavaArrayType
import javareflect.ReflectJavaClass
import javareflect.ReflectJavaMethod
import javareflect.ReflectJavaPackage
import javascope.ClassMemberScope
import javascope.LazyJavaClassDescriptor
import javascope.LazyPackageScope
import javascope.PackageFragmentImpl
import javascope.ScopeHelpers
import javatypes.FqNameTypeRef
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kreflect.ArgumentTypeLambda
import kreflect.FunctionImpl
import kreflect.KTypeImpl
import kreflect.ReflectLambda
import kreflect.ReflectUtils
import kreflect.SignatureMapper
import kreflect.SupertypeInfo
import lambdas.ArgumentLambda
import names.Name
import protos.TypeParameterProto
import protos.TypeProto
import resolvercache.ResolverCache
import sources.ReflectSourceFactory
import storage.StorageManager
import syntheticparts.SyntheticPartsProvider
import typeattrs.TypeAttributeFactory
import typeresolve.TypeResolverSupport
import types.KotlinType
import types.SimpleType
import types.TypeSubstitutor
import visibility.VisibilityUtils

/**
 * The kotlin-reflect and datastore lambdas (kinds 0, 1 and 12..28) that the shrinker merged into
 * TaskLambda. A copy of library internals: the served kotlin-reflect and datastore run their own,
 * and kinds 12..14 need kotlin-reflect's internal KTypeImpl, KFunctionImpl and KClassImpl, which
 * code outside that library cannot name. Not built (excluded-sources.txt).
 */
class ReflectTaskLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * 14, 26, 28 and any unlisted kind (20 included) go to listResult, 18
     * and 22 to defaultType, and 23 and 24 to lazyAnnotations.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val context = target as Context
            val name = (argument as StoreDelegate).name
            // The name passed down is built by a_2.L from the delegate's name and the
            // ".preferences_pb" suffix. The File is rooted at applicationContext.filesDir, so the
            // path is the same whatever Context was passed in.
            val fileName = com.google.gson.internal.a_2.L(".preferences_pb", name)
            // preference files live in the app's datastore folder
            File(context.applicationContext.filesDir, com.google.gson.internal.a_2.L(fileName, "datastore/"))
        }
        1 -> {
            // Fills the caller's buffer and gives back the byte count, with null in place of the
            // end-of-stream -1. For example, an 8-byte buffer with 5 bytes left yields 5, and the
            // next call yields null.
            val n = (target as FileInputStream).read(argument as ByteArray)
            if (n != -1) n else null
        }
        in 2..11 -> TaskLambda(kind, target, argument).invoke()
        // Maps a supertype's KotlinType to the matching java.lang.reflect.Type of the owner class.
        // It keeps generic arguments by reading genericSuperclass or genericInterfaces rather than
        // the raw classes. Each failure throws ReflectionError with code 3.
        12 -> {
            val classifier = (target as KotlinType).typeConstructor().descriptor()
            if (classifier !is ClassDescriptor) {
                throw ReflectionError("Supertype not a class: $classifier", 3)
            }
            val superClass = ReflectUtils.toJavaClass(classifier)
                ?: throw ReflectionError(
                    "Unsupported superclass of ${(argument as SupertypeInfo).owner}: $classifier",
                    3
                )
            val owner = (argument as SupertypeInfo).owner
            // The superclass is tried first; interfaces are searched only when it does not match.
            if (owner.data.jClass.superclass == superClass) {
                owner.data.jClass.genericSuperclass
            } else {
                // This relies on interfaces and genericInterfaces being in the same declaration
                // order. For a class implementing Runnable and Comparable<X>, a Comparable
                // classifier gives index 1, so genericInterfaces[1] yields Comparable<X>.
                val index = owner.data.jClass.interfaces.indexOf(superClass)
                if (index < 0) {
                    throw ReflectionError("No superclass of $owner in Java reflection for $classifier", 3)
                }
                owner.data.jClass.genericInterfaces[index]
            }
        }
        // Finds the one descriptor whose JVM signature string equals the function's recorded
        // signature. The name "<init>" searches the container's constructors; any other name
        // searches functions by that identifier.
        13 -> {
            val function = target as FunctionImpl
            val container = function.container
            val name = argument as String
            val signature = function.signature
            val members: Iterable<*> = if (name == "<init>") {
                container.constructorDescriptors().toList()
            } else {
                container.functionsByName(Name.identifier(name))
            }
            val matching = members.filter { SignatureMapper.signatureOf(it as FunctionDescriptor).asString() == signature }
            // Zero matches and duplicate matches both fail here. The message lists every candidate
            // member, or says " no members found" when the name matched nothing.
            if (matching.size != 1) {
                val allMembers = members.joinToString("\n", transform = RenderLambdas.renderMember)
                throw ReflectionError(
                    app.util.EventTracker.concat("Function '", name, "' (JVM signature: ", signature, ") not resolved in ")
                        .append(container)
                        .append(':')
                        .append(if (allMembers.isEmpty()) " no members found" else "\n" + allMembers)
                        .toString(),
                    3
                )
            }
            // The size check above guarantees single() cannot throw here.
            matching.single() as FunctionDescriptor
        }
        14 -> listResult()
        // Builds an annotation's text form: '@', the class's canonical name, then the map entries
        // joined with ", " inside parentheses. An empty map still gives empty parentheses, for
        // example "@p.Foo()".
        15 -> {
            val builder = StringBuilder()
            builder.append('@')
            builder.append((target as Class<*>).canonicalName)
            (argument as Map<*, *>).entries.joinTo(builder, ", ", "(", ")", transform = RenderLambdas.renderEntry)
            builder.toString()
        }
        // Builds an abstract mock class descriptor inside the built-ins settings' package
        // fragment. Its supertypes come from a_2.w applied to the module's Any type, and it shares
        // the given storage manager.
        16 -> {
            val settings = target as JvmBuiltInsSettings
            val moduleDescriptor = settings.moduleDescriptor
            val packageFragment = settings.packageFragmentProvider.invoke(moduleDescriptor) as DeclarationDescriptor
            val storageManager = argument as StorageManager
            val mockClass = ClassDescriptorImpl(
                packageFragment,
                JvmBuiltInsSettings.mockClassName,
                Modality.ABSTRACT,
                2,
                com.google.gson.internal.a_2.w(moduleDescriptor.builtIns().anyType()) as Collection<*>,
                storageManager
            )
            // The descriptor gets its MockClassScope, an empty set and a null before it is
            // returned, so callers never see it uninitialized.
            mockClass.initialize(MockClassScope(storageManager, mockClass), emptySet<Any>(), null)
            mockClass
        }
        17 -> {
            val builtIns = target as JvmBuiltIns
            val builtInsModule = builtIns.builtInsModule()
            // The customizer is built over the built-ins module with the given storage manager and
            // a ReflectLambda of kind 3 over the same built-ins.
            JvmBuiltInsCustomizer(builtInsModule, argument as StorageManager, ReflectLambda(builtIns, 3))
        }
        18 -> defaultType()
        // Rebuilds a LazyJavaClassDescriptor for the same containing declaration and Java class,
        // swapping in the argument as its class descriptor. It runs under a fresh context made
        // from copied components and the outer context's v and w.
        19 -> {
            val classScope = target as LazyJavaClassDescriptor
            val classDescriptor = argument as ClassDescriptor
            val outerContext = classScope.outerContext
            val components = outerContext.e as JavaComponents
            // The copy is positional. The arguments must keep the constructor's parameter order,
            // or two components of the same type could silently swap places.
            val copiedComponents = JavaComponents(
                components.storageManager,
                components.finder,
                components.kotlinClassFinder,
                components.deserializedDescriptorResolver,
                components.signaturePropagator,
                components.errorReporter,
                components.javaPropertyInitializerEvaluator,
                components.samConversionResolver,
                components.sourceElementFactory,
                components.moduleClassResolver,
                components.packagePartProvider,
                components.supertypeLoopChecker,
                components.lookupTracker,
                components.module,
                components.reflectionTypes,
                components.annotationTypeQualifierResolver,
                components.signatureEnhancement,
                components.javaClassesTracker,
                components.settings,
                components.kotlinTypeChecker,
                components.javaTypeEnhancementState,
                components.javaModuleResolver
            )
            val childContext = androidx.fragment.app.g_2(
                copiedComponents,
                outerContext.v as TypeParameterResolver,
                outerContext.w as Lazy<*>
            )
            LazyJavaClassDescriptor(childContext, classScope.containingDeclaration, classScope.jClass, classDescriptor)
        }
        // Builds a constructor descriptor for a type alias from the underlying constructor. It
        // takes the underlying constructor's annotations and kind, and uses the alias's source.
        21 -> {
            val aliasConstructor = target as TypeAliasConstructorDescriptorImpl
            val storageManager = aliasConstructor.storageManager
            val typeAliasDescriptor = aliasConstructor.typeAliasDescriptor
            val underlyingConstructorDescriptor = argument as ConstructorDescriptor
            val annotations = (underlyingConstructorDescriptor as AnnotatedElement).annotations
            val underlyingImpl = underlyingConstructorDescriptor as FunctionDescriptorImpl
            val constructorKind = underlyingImpl.kind()
            val source = typeAliasDescriptor.source
            val constructor: FunctionDescriptorImpl = TypeAliasConstructorDescriptorImpl(
                storageManager,
                typeAliasDescriptor,
                underlyingConstructorDescriptor,
                aliasConstructor,
                annotations,
                constructorKind,
                source
            )
            // No substitutor is made when the alias has no class descriptor, and in that case the
            // whole branch returns null.
            val substitutor = if (typeAliasDescriptor.classDescriptor() == null) {
                null
            } else {
                TypeSubstitutor.create(typeAliasDescriptor.expandedType())
            }
            if (substitutor == null) {
                null
            } else {
                // A dispatch receiver is carried over only when the underlying constructor has
                // one, rewritten through the alias's expanded-type substitutor.
                val dispatchReceiver = underlyingImpl.dispatchReceiverParameter
                    ?.let { (it as ReceiverParameterImpl).substitute(substitutor) }
                // The new constructor takes the alias's declared type parameters, the alias
                // constructor's value parameters and its return type. The !! throws if that return
                // type is still unset. The result is FINAL, with the alias's visibility.
                constructor.initialize(
                    null,
                    dispatchReceiver,
                    typeAliasDescriptor.declaredTypeParameters(),
                    aliasConstructor.valueParameters(),
                    aliasConstructor.returnType!!,
                    Modality.FINAL,
                    typeAliasDescriptor.visibility
                )
                constructor
            }
        }
        22 -> defaultType()
        23, 24 -> lazyAnnotations()
        25 -> LazyPackageScope((target as PackageFragmentHolder).context, argument as ReflectJavaPackage)
        26 -> listResult()
        27 -> {
            val finder = ((target as androidx.fragment.app.g_2).e as JavaComponents).finder
            val packageFqName = (argument as PackageFragmentImpl).jPackage.fqName
            null
        }
        28 -> listResult()
        else -> listResult()
    }

    fun listResult(): List<*> = when (kind) {
        14 -> {
            // Turns the Kotlin type's arguments into KTypeProjections in the same order. With no
            // arguments it returns an empty list and the lazy value below is never built.
            val typeArguments = (target as KTypeImpl).type.arguments()
            if (typeArguments.isEmpty()) {
                emptyList<KTypeProjection>()
            } else {
                // Built once for all arguments with LazyThreadSafetyMode.PUBLICATION, so
                // concurrent first reads may each compute it but every reader sees a single
                // published result.
                val parameterizedTypeArguments =
                    com.bumptech.glide.f_2.r(LazyThreadSafetyMode.PUBLICATION, ArgumentLambda(this, 28))
                typeArguments.mapIndexed { index, typeProjection ->
                    if (typeProjection.isStarProjection()) {
                        // A star projection yields KTypeProjection.STAR and drops its type, so it
                        // creates no KTypeImpl.
                        KTypeProjection.STAR
                    } else {
                        val type = typeProjection.type
                        // the java type is only computed lazily when a source for it was given
                        val argumentType = KTypeImpl(
                            type,
                            if (argument == null) null else ArgumentTypeLambda(index, this, parameterizedTypeArguments)
                        )
                        // Variance follows the projection kind's ordinal: 0 gives INVARIANT, 1
                        // gives IN and 2 gives OUT. In List<out T>, for instance, the argument
                        // maps to OUT. Any other ordinal throws.
                        when (typeProjection.projectionKind().ordinal) {
                            0 -> KTypeProjection(KVariance.INVARIANT, argumentType)
                            1 -> KTypeProjection(KVariance.IN, argumentType)
                            2 -> KTypeProjection(KVariance.OUT, argumentType)
                            else -> throw androidx.fragment.app.z_2(13)
                        }
                    }
                }
            }
        }
        // Creates a Java constructor descriptor for each declared constructor that survives the
        // filter and mapper. Synthetic parts may then add more; the list is enhanced last, and a
        // default constructor covers an empty list.
        26 -> {
            val scope = target as ClassMemberScope
            val declaredConstructors = (scope.jClass as ReflectJavaClass).klass.declaredConstructors
            val constructors = declaredConstructors.asSequence()
                .filterNot(ConstructorFilter.instance)
                .map(ConstructorMapper.instance)
                .toList()
            val constructorDescriptors = ArrayList<JavaConstructorDescriptor>(constructors.size)
            var result: Collection<*> = constructorDescriptors
            val classDescriptor = scope.classDescriptor
            val context = scope.context
            for (constructor in constructors) {
                val descriptor = JavaConstructorDescriptor.create(
                    classDescriptor,
                    AnnotationUtils.lazyAnnotations(context, constructor),
                    false,
                    ((context.e as JavaComponents).sourceElementFactory as ReflectSourceFactory).source(constructor)
                )
                // The resolver gets the class's type-parameter count, matching the list built
                // below where the class's parameters come first.
                val typeParameterCount = classDescriptor.declaredTypeParameters().size
                val typeResolverLazy = context.w as Lazy<*>
                val components = context.e as JavaComponents
                val resolver = LazyTypeParameterResolver(context, descriptor, constructor, typeParameterCount)
                val childContext = androidx.fragment.app.g_2(components, resolver, typeResolverLazy)
                val member = constructor.member
                var types = member.genericParameterTypes
                val valueParameters = if (types.isEmpty()) {
                    emptyList()
                } else {
                    val declaringClass = member.declaringClass
                    // inner classes carry the outer instance as their first parameter
                    if (declaringClass.declaringClass != null && !Modifier.isStatic(declaringClass.modifiers)) {
                        types = types.copyOfRange(1, types.size)
                    }
                    var parameterAnnotations = member.parameterAnnotations
                    // Fewer annotation arrays than parameter types means the signature cannot be
                    // lined up and is rejected. More arrays are trimmed from the front: with 3
                    // arrays and 2 types, arrays 1 and 2 are kept.
                    if (parameterAnnotations.size < types.size) {
                        throw IllegalStateException(com.google.gson.internal.a_2.L(member, "Illegal generic signature: "))
                    }
                    if (parameterAnnotations.size > types.size) {
                        parameterAnnotations = parameterAnnotations.copyOfRange(
                            parameterAnnotations.size - types.size,
                            parameterAnnotations.size
                        )
                    }
                    constructor.valueParameters(types, parameterAnnotations, member.isVarArgs)
                }
                val resolved = ScopeHelpers.resolveValueParameters(childContext, descriptor, valueParameters)
                val declaredTypeParameters = classDescriptor.declaredTypeParameters()
                // Each constructor type parameter must resolve through the child context's
                // resolver; the !! throws if one does not.
                val ownTypeParameters = constructor.typeParameters.map {
                    (childContext.v as TypeParameterResolver).resolveTypeParameter(it)!!
                }
                // The class's declared type parameters come before the constructor's own ones, and
                // the order matters for positional lookup.
                val typeParameters = declaredTypeParameters + ownTypeParameters
                descriptor.initializeWithTypeParameters(
                    resolved.parameters as List<*>,
                    com.bumptech.glide.e_2.g0(VisibilityUtils.visibilityOf(constructor)),
                    typeParameters
                )
                // Parameter names read from reflected constructors are marked unstable here,
                // unlike the annotation constructor below, which marks them stable.
                descriptor.setHasStableParameterNames(false)
                descriptor.setHasSynthesizedParameterNames(resolved.hasSynthesizedNames)
                descriptor.setReturnType(classDescriptor.defaultType())
                constructorDescriptors.add(descriptor)
            }
            val jClass = scope.jClass
            // generateConstructors receives the same list, so constructors it adds also count in
            // the emptiness check below.
            val outerContext = argument as androidx.fragment.app.g_2
            ((outerContext.e as JavaComponents).syntheticPartsProvider as SyntheticPartsProvider)
                .generateConstructors(classDescriptor, constructorDescriptors)
            val signatureEnhancement = (outerContext.e as JavaComponents).signatureEnhancement
            // Only a still-empty list gets a default. Only annotation types get a real
            // constructor; other classes get null, which is passed to a_2.y.
            if (constructorDescriptors.isEmpty()) {
                val reflectClass = jClass as ReflectJavaClass
                val isAnnotation = reflectClass.isAnnotationType()
                val defaultConstructor: JavaConstructorDescriptor? = if (!isAnnotation) {
                    null
                } else {
                    // The annotation constructor has no annotations, is flagged true and takes its
                    // source from the class itself.
                    val constructor = JavaConstructorDescriptor.create(
                        classDescriptor,
                        ResolverCache.noAnnotations,
                        true,
                        ((context.e as JavaComponents).sourceElementFactory as ReflectSourceFactory).source(jClass)
                    )
                    val valueParameters: List<Any?>
                    if (isAnnotation) {
                        val methods = (jClass as ReflectJavaClass).methods()
                        val parameters = ArrayList<Any?>(methods.size)
                        valueParameters = parameters
                        val attributes = TypeAttributeFactory.create(2, true, null, 2)
                        // the "value" member becomes the first parameter of the annotation constructor
                        val (valueMethods, otherMethods) = methods.partition {
                            (it as ReflectJavaMethod).name() == AnnotationNames.value
                        }
                        // With several methods, the one named value becomes parameter 0 and the
                        // rest keep their order after it. For value, name and count, that gives
                        // indices 0, 1 and 2; without value, name is 0 and count is 1.
                        val valueMethod = valueMethods.firstOrNull() as ReflectJavaMethod?
                        if (valueMethod != null) {
                            val returnType = valueMethod.returnType()
                            // An array-typed value returns both the array type and its component
                            // type, so a single element can be passed in its place. Other types
                            // return no second type.
                            val parameterTypes = if (returnType is JavaArrayType) {
                                val typeResolver = context.y as TypeResolverSupport
                                Pair(
                                    typeResolver.transformArrayType(returnType, attributes, true),
                                    (context.y as TypeResolverSupport).transformJavaType(
                                        (returnType as ReflectJavaArrayType).componentType,
                                        attributes
                                    )
                                )
                            } else {
                                Pair((context.y as TypeResolverSupport).transformJavaType(returnType, attributes), null)
                            }
                            scope.addValueParameter(
                                parameters,
                                constructor,
                                0,
                                valueMethod,
                                parameterTypes.first as KotlinType,
                                parameterTypes.second as KotlinType?
                            )
                        }
                        val offset = if (valueMethod != null) 1 else 0
                        var index = 0
                        for (method in otherMethods) {
                            val javaMethod = method as ReflectJavaMethod
                            scope.addValueParameter(
                                parameters,
                                constructor,
                                index + offset,
                                javaMethod,
                                (context.y as TypeResolverSupport).transformJavaType(javaMethod.returnType(), attributes),
                                null
                            )
                            index++
                        }
                    } else {
                        valueParameters = emptyList()
                    }
                    constructor.setHasSynthesizedParameterNames(false)
                    var visibility = classDescriptor.visibility
                    // PROTECTED_STATIC becomes PROTECTED_AND_PACKAGE before the constructor gets
                    // the class's visibility.
                    if (visibility == JavaVisibilities.PROTECTED_STATIC) {
                        visibility = JavaVisibilities.PROTECTED_AND_PACKAGE
                    }
                    constructor.initialize(valueParameters, visibility)
                    constructor.setHasStableParameterNames(true)
                    constructor.setReturnType(classDescriptor.defaultType())
                    constructor
                }
                // When the list was empty, the result is replaced by a_2.y of the default
                // constructor, which may be null; otherwise result is still the filled list.
                result = com.google.gson.internal.a_2.y(defaultConstructor) as Collection<*>
            }
            // Signature enhancement runs on the final set with the outer context, and the result
            // is copied into a list.
            signatureEnhancement.enhanceConstructors(outerContext, result).toList()
        }
        28 -> {
            // Loads the annotations of a deserialized type parameter's proto, resolving names
            // through the deserializer context's name resolver.
            val context = (target as MemberDeserializer).context
            context.components.annotationLoader.loadTypeParameterAnnotations(
                argument as TypeParameterProto,
                context.nameResolver
            )
        }
        else -> {
            // Every kind that reaches here unlisted, 20 included, is treated as a deserialized
            // type parameter. It loads type annotations for the argument's TypeProto and copies
            // them into a list.
            val typeParameter = target as DeserializedTypeParameter
            typeParameter.context.components.annotationLoader
                .loadTypeAnnotations(typeParameter.proto, argument as TypeProto)
                .toList()
        }
    }

    /**
     * Both kinds pass the context and an Annotations value to c_2.m. Kind 23 reads the annotations
     * off an annotated descriptor, and kind 24 receives them directly.
     */
    fun lazyAnnotations(): LazyJavaAnnotations = when (kind) {
        23 -> com.bumptech.glide.c_2.m(
            target as androidx.fragment.app.g_2,
            (argument as AnnotatedDescriptor).annotations
        )
        else -> com.bumptech.glide.c_2.m(target as androidx.fragment.app.g_2, argument as Annotations)
    }

    /**
     * Kind 18 takes the default type of what c_2.F returns for the mock supertype id in the
     * customizer's module. Kind 22 looks up the built-in class by the argument's fully qualified
     * name and returns its default type.
     */
    fun defaultType(): SimpleType = when (kind) {
        18 -> {
            val customizer = target as JvmBuiltInsCustomizer
            val module = customizer.settings().module
            com.bumptech.glide.c_2.F(
                module,
                JvmBuiltInsSettings.mockSupertypeId,
                TypeResolverSupport(argument as StorageManager, customizer.settings().module)
            ).defaultType()
        }
        else -> (target as androidx.fragment.app.g_2).c().builtIns()
            .builtInClassByFqName((argument as FqNameTypeRef).fqName)
            .defaultType()
    }
}
