package analytics.tracking

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import annotated.AnnotatedElement
import annotated.Annotations
import annotationutil.AnnotationUtils
import broadcast.LocalBroadcaster
import builtinsjvm.JvmBuiltIns
import builtinsjvm.JvmBuiltInsCustomizer
import builtinsjvm.JvmBuiltInsSettings
import builtinsjvm.MockClassScope
import app.chat.ChatMessageWrapper
import app.circle2.CircleLauncher
import app.circle2.CircleLimitType
import app.circle2.FlagLambda
import circle.LiveHostFragment
import circle.ReconnectState
import circle.ShareAskTask
import app.circle2.CircleChatHandler as StarChannelHandler
import app.circle2.CircleStarChatFragment as StarChatFragment
import app.circle2.ChatConnectionHandler as StarConnectionHandler
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.browser.ui.circle.data.FireStoreAskData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.main.my.MyActivity
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.OpenChannel
import common.ClickGuard
import common.DownloadCallbacks
import app.coroutines.CoroutineLauncher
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
import helpers.Navigator
import helpers.RenderLambdas
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Modifier
import java.net.URL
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
import kotlin.jvm.internal.Ref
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
import lambdas.AskSheetLambda
import app.circle.pm.AudioCacheHandler
import app.circle.pm.PrivateLockerFragment
import app.tracking.AnalyticsTracker
import app.tracking.AskCheckLogger as AskQuestionProps
import app.tracking.FirstEventCloseLog as CloseButtonProps
import app.tracking.MultiDownloadLog as MultiDownloadProps
import app.util.AppUtils
import app.util.ImageDownloader
import media.MediaDownloader
import my.RemoveBookmarkTask
import names.Name
import pages.Destination
import prefs.PrefsUtils
import protos.TypeParameterProto
import protos.TypeProto
import resolvercache.ResolverCache
import scopes.ScopeProvider
import sheet.ConfirmSheet
import sheet.DismissibleSheetBuilder
import sources.ReflectSourceFactory
import storage.StorageManager
import syntheticparts.SyntheticPartsProvider
import typeattrs.TypeAttributeFactory
import typeresolve.TypeResolverSupport
import types.KotlinType
import types.SimpleType
import types.TypeSubstitutor
import app.tracking.EventTracker as Helpers
import visibility.VisibilityUtils

/**
 * One Function0 that runs many different actions, chosen by kind. What target and argument must be
 * depends on the kind, and each branch casts them, so a wrong pairing throws ClassCastException
 * only when invoke runs.
 */
class TaskLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Kinds 2..11 return Unit. 14, 26, 28 and any unlisted kind (20 included) go to listResult, 18
     * and 22 to defaultType, and 23 and 24 to lazyAnnotations.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val context = target as Context
            val name = (argument as StoreDelegate).name
            val fileName = com.google.gson.internal.a_2.L(".preferences_pb", name)
            // preference files live in the app's datastore folder
            File(context.applicationContext.filesDir, com.google.gson.internal.a_2.L(fileName, "datastore/"))
        }
        1 -> {
            // FileInputStream.read returns -1 at end of stream, and that becomes null so callers
            // can stop on null. A zero-length buffer reads 0 and still returns 0, not null.
            val n = (target as FileInputStream).read(argument as ByteArray)
            if (n != -1) n else null
        }
        in 2..11 -> {
            runAction()
            Unit
        }
        12 -> {
            val classifier = (target as KotlinType).typeConstructor().descriptor()
            // Only class supertypes can be mapped back to a Java class. Type aliases, type
            // parameters and similar classifiers fail here.
            if (classifier !is ClassDescriptor) {
                throw ReflectionError("Supertype not a class: $classifier", 3)
            }
            val superClass = ReflectUtils.toJavaClass(classifier)
                ?: throw ReflectionError(
                    "Unsupported superclass of ${(argument as SupertypeInfo).owner}: $classifier",
                    3
                )
            val owner = (argument as SupertypeInfo).owner
            // The superclass is checked first. genericSuperclass keeps the type arguments that the
            // raw superclass comparison drops.
            if (owner.data.jClass.superclass == superClass) {
                owner.data.jClass.genericSuperclass
            } else {
                // interfaces and genericInterfaces list the same interfaces in the same order, so
                // the index found among the raw interfaces picks the matching generic one.
                val index = owner.data.jClass.interfaces.indexOf(superClass)
                if (index < 0) {
                    throw ReflectionError("No superclass of $owner in Java reflection for $classifier", 3)
                }
                owner.data.jClass.genericInterfaces[index]
            }
        }
        13 -> {
            val function = target as FunctionImpl
            val container = function.container
            val name = argument as String
            val signature = function.signature
            // "<init>" is the JVM name for constructors, so it searches the container's
            // constructors rather than functions by that name.
            val members: Iterable<*> = if (name == "<init>") {
                container.constructorDescriptors().toList()
            } else {
                container.functionsByName(Name.identifier(name))
            }
            // Candidates are matched on their JVM signature string, so overloads that share a name
            // are told apart here.
            val matching = members.filter { SignatureMapper.signatureOf(it as FunctionDescriptor).asString() == signature }
            // Exactly one match is required. Both zero and several matches throw, and the message
            // lists every candidate, or "no members found" when the container has none.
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
            matching.single() as FunctionDescriptor
        }
        14 -> listResult()
        15 -> {
            val builder = StringBuilder()
            builder.append('@')
            // The result has the form "@<canonical name>(<entries>)". An empty map gives "@Name()"
            // because joinTo writes the prefix and postfix anyway. A class without a canonical
            // name appends "null".
            builder.append((target as Class<*>).canonicalName)
            (argument as Map<*, *>).entries.joinTo(builder, ", ", "(", ")", transform = RenderLambdas.renderEntry)
            builder.toString()
        }
        16 -> {
            val settings = target as JvmBuiltInsSettings
            val moduleDescriptor = settings.moduleDescriptor
            val packageFragment = settings.packageFragmentProvider.invoke(moduleDescriptor) as DeclarationDescriptor
            val storageManager = argument as StorageManager
            // The mock class is abstract and has Any from the module's built-ins as its only
            // supertype.
            val mockClass = ClassDescriptorImpl(
                packageFragment,
                JvmBuiltInsSettings.mockClassName,
                Modality.ABSTRACT,
                2,
                com.google.gson.internal.a_2.w(moduleDescriptor.builtIns().anyType()) as Collection<*>,
                storageManager
            )
            // The class is initialized before it is returned, with an empty set and a null third
            // argument, so callers always receive an initialized descriptor.
            mockClass.initialize(MockClassScope(storageManager, mockClass), emptySet<Any>(), null)
            mockClass
        }
        17 -> {
            val builtIns = target as JvmBuiltIns
            val builtInsModule = builtIns.builtInsModule()
            JvmBuiltInsCustomizer(builtInsModule, argument as StorageManager, ReflectLambda(builtIns, 3))
        }
        18 -> defaultType()
        19 -> {
            val classScope = target as LazyJavaClassDescriptor
            val classDescriptor = argument as ClassDescriptor
            val outerContext = classScope.outerContext
            val components = outerContext.e as JavaComponents
            // A fresh JavaComponents is built field by field from the outer one, so the child
            // context reads the same storage, finders and settings as the outer context.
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
            // The new lazy descriptor keeps the outer declaration and Java class and adds only the
            // given class descriptor.
            LazyJavaClassDescriptor(childContext, classScope.containingDeclaration, classScope.jClass, classDescriptor)
        }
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
            // When the alias expands to no class descriptor, no substitutor is built and the whole
            // branch returns null, so callers must handle null here.
            val substitutor = if (typeAliasDescriptor.classDescriptor() == null) {
                null
            } else {
                TypeSubstitutor.create(typeAliasDescriptor.expandedType())
            }
            if (substitutor == null) {
                null
            } else {
                // The underlying constructor's dispatch receiver is rewritten through the alias's
                // expanded type. It stays null when the underlying constructor has none.
                val dispatchReceiver = underlyingImpl.dispatchReceiverParameter
                    ?.let { (it as ReceiverParameterImpl).substitute(substitutor) }
                // Parameters and return type come from aliasConstructor, so its return type must
                // be set before this runs, or the !! throws.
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
            val typeArguments = (target as KTypeImpl).type.arguments()
            // With no type arguments, the list is returned early and the lazy Java-type lookup is
            // never created.
            if (typeArguments.isEmpty()) {
                emptyList<KTypeProjection>()
            } else {
                val parameterizedTypeArguments =
                    com.bumptech.glide.f_2.r(LazyThreadSafetyMode.PUBLICATION, ArgumentLambda(this, 28))
                typeArguments.mapIndexed { index, typeProjection ->
                    if (typeProjection.isStarProjection()) {
                        KTypeProjection.STAR
                    } else {
                        val type = typeProjection.type
                        // the java type is only computed lazily when a source for it was given
                        val argumentType = KTypeImpl(
                            type,
                            if (argument == null) null else ArgumentTypeLambda(index, this, parameterizedTypeArguments)
                        )
                        // This mapping depends on enum order: ordinal 0 is invariant, 1 is in, 2
                        // is out. Reordering that enum silently changes variances, and any further
                        // ordinal throws.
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
        26 -> {
            val scope = target as ClassMemberScope
            // Declared constructors of any visibility are read; ConstructorFilter drops some
            // before they are mapped.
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
                        // For example, three generic parameter types on an inner-class constructor
                        // leave two after the outer instance is dropped.
                        types = types.copyOfRange(1, types.size)
                    }
                    var parameterAnnotations = member.parameterAnnotations
                    // Fewer annotation arrays than parameter types cannot be aligned, so it
                    // throws. Extra arrays are taken to belong to leading parameters and are cut
                    // from the front. Three arrays for two types keep indices 1 and 2.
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
                val ownTypeParameters = constructor.typeParameters.map {
                    (childContext.v as TypeParameterResolver).resolveTypeParameter(it)!!
                }
                // The constructor's own type parameters come before the class's declared ones, and
                // the order matters for positional lookup.
                val typeParameters = ownTypeParameters + declaredTypeParameters
                descriptor.initializeWithTypeParameters(
                    resolved.parameters as List<*>,
                    com.bumptech.glide.e_2.g0(VisibilityUtils.visibilityOf(constructor)),
                    typeParameters
                )
                // Parameter names of reflected Java constructors are not treated as stable.
                descriptor.setHasStableParameterNames(false)
                descriptor.setHasSynthesizedParameterNames(resolved.hasSynthesizedNames)
                descriptor.setReturnType(classDescriptor.defaultType())
                constructorDescriptors.add(descriptor)
            }
            val jClass = scope.jClass
            val outerContext = argument as androidx.fragment.app.g_2
            ((outerContext.e as JavaComponents).syntheticPartsProvider as SyntheticPartsProvider)
                .generateConstructors(classDescriptor, constructorDescriptors)
            val signatureEnhancement = (outerContext.e as JavaComponents).signatureEnhancement
            // A default constructor is made only when neither reflection nor the synthetic parts
            // provider supplied any. For non-annotation classes defaultConstructor stays null.
            if (constructorDescriptors.isEmpty()) {
                val reflectClass = jClass as ReflectJavaClass
                val isAnnotation = reflectClass.isAnnotationType()
                val defaultConstructor: JavaConstructorDescriptor? = if (!isAnnotation) {
                    null
                } else {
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
                        // When a "value" member exists it takes index 0 and the others follow from
                        // 1. For members value, a, b the indices are 0, 1, 2; for a, b alone they
                        // are 0, 1.
                        val valueMethod = valueMethods.firstOrNull() as ReflectJavaMethod?
                        if (valueMethod != null) {
                            val returnType = valueMethod.returnType()
                            // An array-typed value member passes both the transformed array type
                            // and its component type. Any other type passes null as the second
                            // type.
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
                        // Other members keep their declaration order after the optional value
                        // parameter.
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
                    // A protected static class's visibility becomes PROTECTED_AND_PACKAGE for its
                    // generated constructor.
                    if (visibility == JavaVisibilities.PROTECTED_STATIC) {
                        visibility = JavaVisibilities.PROTECTED_AND_PACKAGE
                    }
                    constructor.initialize(valueParameters, visibility)
                    // Annotation parameter names come from the member method names, so they count
                    // as stable, unlike the reflected constructors above.
                    constructor.setHasStableParameterNames(true)
                    constructor.setReturnType(classDescriptor.defaultType())
                    constructor
                }
                result = com.google.gson.internal.a_2.y(defaultConstructor) as Collection<*>
            }
            // Constructors, whether reflected, synthetic or default, all pass through signature
            // enhancement before they are returned.
            signatureEnhancement.enhanceConstructors(outerContext, result).toList()
        }
        28 -> {
            val context = (target as MemberDeserializer).context
            context.components.annotationLoader.loadTypeParameterAnnotations(
                argument as TypeParameterProto,
                context.nameResolver
            )
        }
        else -> {
            val typeParameter = target as DeserializedTypeParameter
            typeParameter.context.components.annotationLoader
                .loadTypeAnnotations(typeParameter.proto, argument as TypeProto)
                .toList()
        }
    }

    fun runAction() {
        when (kind) {
            2 -> {
                (target as ClickGuard).clicked = true
                (argument as Function0<*>).invoke()
            }
            3 -> {
                (target as Function0<*>).invoke()
                (argument as ConfirmSheet).dismiss()
            }
            4 -> {
                val v = target as CircleActivity
                val summary = argument as AskAnythingUserSummaryResponse
                // A missing id or title becomes an empty string, so the sheet never gets null.
                val id = summary.id ?: ""
                val title = summary.title ?: ""
                val l = AskSheetLambda(5, id, title, v)
                val obj = DismissibleSheetBuilder(false, false, null, true, l, 111)
                obj.show(v.supportFragmentManager, "ask")
                // AnalyticsTracker.instance is created lazily under the class lock, so concurrent
                // callers share one instance.
                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val analyticsTracker = AnalyticsTracker.instance!!
                val url = CircleActivity.bookMarkViewItem?.url
                var path = ""
                try {
                    // Only protocol and host are kept, and path and query are dropped. A null url
                    // becomes "", which URL rejects, so path stays empty.
                    val parsed = URL(url ?: "")
                    path = parsed.protocol + "://" + parsed.host
                } catch (e: Exception) {
                    // a malformed url leaves the host empty
                }
                val data = CircleActivity.webStageInfo
                val model = CircleLauncher.roomInfo()
                val askId = summary.id ?: ""
                // The event is sent only after the optional stage fields below are filled in.
                // Without stage info, from and corporation id are left unset.
                val sendData = Helpers.withTarget(SendData(), "questionWrtBtn", "SPACE")
                    .addProps(AskQuestionProps(model, data, askId))
                if (data != null) {
                    val stageId = data.stageInfo.stageId
                    val from = com.android.billingclient.api.a_2.f(sendData, stageId ?: "", data)
                    sendData.setFrom(from ?: "")
                    sendData.setCorporationId(data.corporationId ?: "")
                }
                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val analyticsTrackerMe = AnalyticsTracker.instance
                val link = com.android.billingclient.api.a_2.p(analyticsTrackerMe, path, "/")
                com.android.billingclient.api.a_2.y(link, analyticsTracker.userLogPath, analyticsTrackerMe, sendData)
            }
            5 -> {
                val view = target as CircleActivity
                val channel = view.viewModel
                val model = CircleActivity.bookMarkViewItem
                val hostId = CircleLauncher.roomInfo().id
                val askId = (argument as FireStoreAskData).id
                val analytics = FlagLambda.shareDone
                // This throws when no bookmark item is set.
                val job = ShareAskTask(model!!, hostId, askId, analytics, null)
                // The share runs on the view model's scope, and the button is hidden at once
                // without waiting for it.
                CoroutineLauncher.launch(ScopeProvider.scopeOf(channel), null, job, 3)
                view.binding.viewAskQuestionShare.visibility = View.GONE
            }
            6 -> {
                val v = target as LiveHostFragment
                // The whole block runs only while the fragment is attached, because
                // requireActivity throws otherwise.
                if (v.isAdded) {
                    try {
                        if (v.requireActivity() is CircleActivity) {
                            (v.requireActivity() as CircleActivity).showLimitState(
                                CircleLimitType.HOST_LIVE_RECONNECT_PROGRESS,
                                true
                            )
                        }
                        (argument as ReconnectState).reconnecting = true
                    } catch (e: Exception) {
                        // the fragment may already be detached
                    }
                    val state = argument as ReconnectState
                    // The pending runnable is removed before a new post, so only one reconnect is
                    // queued. Repeated calls push it back to 2 s after the latest call.
                    state.handler.removeCallbacks(state.reconnectRunnable)
                    state.handler.postDelayed(state.reconnectRunnable, 2000L)
                }
            }
            7 -> {
                val v = target as StarChatFragment
                val item = (argument as Ref.ObjectRef<ChatData?>).element
                // With no item or no message, 0L is passed as the time.
                val time = item?.baseMessage?.createdAt ?: 0L
                v.loadNextMessages(time)
            }
            8 -> {
                AppUtils.log("sendbird>star>doOperatorListQuery ok", "sam")
                val v = target as StarChatFragment
                // An empty operator list falls back to the star user as the only operator.
                if (v.senderUserIds.size == 0) {
                    v.senderUserIds.add(v.starUserId)
                }
                SendbirdChat.addConnectionHandler("star_connection_handler_id", StarConnectionHandler(v, 1))
                SendbirdChat.addChannelHandler("star_channel_handler_id", StarChannelHandler(v, 1))
                v.openChannel = argument as OpenChannel
                // fails early when the chat adapter has not been set up yet
                v.circleStarChatAdapter
                // Long.MAX_VALUE as the starting time means no message is newer than the bound.
                v.loadPreviousMessages(Long.MAX_VALUE)
            }
            9 -> {
                Helpers.logCount("addVideodown>> ", (target as List<*>).size, "sam")
                (argument as PrivateLockerFragment).downloads.clear()
                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val url = CircleActivity.bookMarkViewItem?.url
                val host = AppUtils.hostOf(url ?: "")
                val obj = argument as PrivateLockerFragment
                val info = obj.stageInfo
                val item = obj.roomItem
                val items = target as List<*>
                val sendData = Helpers.withTarget(SendData(), "multiDownloadBtn", "SPACE")
                    .addProps(MultiDownloadProps(info, item, items))
                if (info != null) {
                    val stageId = info.stageInfo.stageId
                    val from = com.android.billingclient.api.a_2.f(sendData, stageId ?: "", info)
                    sendData.setFrom(from ?: "")
                    sendData.setCorporationId(info.corporationId ?: "")
                }
                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val domainInfo = AnalyticsTracker.instance
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(domainInfo, host, "/"),
                    tracker.userLogPath,
                    domainInfo,
                    sendData
                )
                val obj2 = argument as PrivateLockerFragment
                for (v in target as List<ChatMessageWrapper>) {
                    // Messages with a null item or another type are skipped.
                    when (v.item?.type) {
                        "PRIVATE_MESSAGE_AUDIO" -> {
                            val downloader = MediaDownloader()
                            obj2.downloads.add(downloader)
                            val activity = obj2.requireActivity() as AppCompatActivity
                            downloader.download(activity, v, FlagLambda.audioSaved, AudioCacheHandler(obj2, v, 0))
                        }
                        "PRIVATE_MESSAGE_VIDEO" -> {
                            val downloader = MediaDownloader()
                            obj2.downloads.add(downloader)
                            val activity = obj2.requireActivity() as AppCompatActivity
                            downloader.download(activity, v, FlagLambda.videoSaved, AudioCacheHandler(obj2, v, 1))
                        }
                        "PRIVATE_MESSAGE_IMAGE" -> {
                            com.android.billingclient.api.a_2.w("addVideodown>> d: ", v.originalUrl, "sam")
                            AppUtils.log("addVideodown>> d2: " + v.fileUrl, "sam")
                            val activity = obj2.requireActivity()
                            val downloadViewModel = ImageDownloader(activity, null)
                            obj2.downloads.add(downloadViewModel)
                            // The original url is preferred, then the file url, and finally an
                            // empty string.
                            val imageUrl = v.originalUrl ?: v.fileUrl ?: ""
                            downloadViewModel.download(imageUrl, DownloadCallbacks.onSuccess, DownloadCallbacks.onFailure)
                        }
                    }
                }
            }
            10 -> saveDdayAndLog()
            else -> {
                val activity = target as MyActivity
                val viewModel = activity.viewModel
                val item = argument as BookMarkViewItem
                val accessToken = item.accessToken
                // Bookmark removal runs asynchronously, and the refresh, clearing and navigation
                // below do not wait for it.
                CoroutineLauncher.launch(
                    ScopeProvider.scopeOf(viewModel),
                    null,
                    RemoveBookmarkTask(item, accessToken, null),
                    3
                )
                activity.viewModel.refresh()
                // Preferences are cleared before the broadcast and the login-state refresh, so
                // receivers already see them empty.
                PrefsUtils.clear(activity)
                LocalBroadcaster.getInstance(activity).send(Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
                activity.updateLoginState()
                Navigator.open(activity, Destination.home, true)
            }
        }
    }

    private fun saveDdayAndLog() {
        val step = target as Int?
        if (step == null || step != 1) {
            val activity = argument as PrivateMessageActivity
            val roomId = activity.roomId ?: ""
            val event = "${target as Int?}st"
            val date = (argument as PrivateMessageActivity).ddayDate
            val editor = PrefsUtils.preferences(activity).edit()
            editor.putString(com.android.billingclient.api.a_2.j("KEY_PM_DDAY_DATE-", roomId, "-", event), date)
            // commit writes synchronously, and its boolean result is ignored.
            editor.commit()
        } else {
            val activity = argument as PrivateMessageActivity
            val roomId = activity.roomId ?: ""
            val date = activity.ddayDate
            val editor = PrefsUtils.preferences(activity).edit()
            // With step 1 the key has the form "KEY_PM_DDAY_DATE-<roomId>-1st", with an empty room
            // id when roomId is null.
            editor.putString("KEY_PM_DDAY_DATE-$roomId-1st", date)
            editor.commit()
        }
        synchronized(AnalyticsTracker::class) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val url = CircleActivity.bookMarkViewItem?.url
        var host = ""
        try {
            val parsed = URL(url ?: "")
            host = parsed.protocol + "://" + parsed.host
        } catch (e: Exception) {
            // a malformed url leaves the host empty
        }
        val activity = argument as PrivateMessageActivity
        val stageInfo = activity.stageInfo
        val roomItem = activity.roomItem
        val data = Helpers.withTarget(SendData(), "closeBtn", "SPACE")
            .addProps(CloseButtonProps(stageInfo, roomItem))
        if (stageInfo != null) {
            val stageId = stageInfo.stageInfo.stageId
            val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", stageInfo)
            data.setFrom(from ?: "")
            data.setCorporationId(stageInfo.corporationId ?: "")
        }
        synchronized(AnalyticsTracker::class) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val currentTracker = AnalyticsTracker.instance
        com.android.billingclient.api.a_2.y(
            com.android.billingclient.api.a_2.p(currentTracker, host, "/"),
            tracker.userLogPath,
            currentTracker,
            data
        )
    }

    fun lazyAnnotations(): LazyJavaAnnotations = when (kind) {
        // Kind 23 reads annotations from a descriptor; any other kind takes an Annotations value
        // directly.
        23 -> com.bumptech.glide.c_2.m(
            target as androidx.fragment.app.g_2,
            (argument as AnnotatedDescriptor).annotations
        )
        else -> com.bumptech.glide.c_2.m(target as androidx.fragment.app.g_2, argument as Annotations)
    }

    fun defaultType(): SimpleType = when (kind) {
        18 -> {
            val customizer = target as JvmBuiltInsCustomizer
            val module = customizer.settings().module
            // The mock supertype is looked up in the settings module, backed by the given storage
            // manager.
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
